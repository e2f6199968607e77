/*
 * Validates and sends the user's feedback on the submit click. Text that is empty after trimming
 * is refused with a toast. With a network available, the button is disabled and
 * FeedBackActivity.submitFeedback is called; otherwise a no-internet toast is shown.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.util.AbAppUtil;

import org.eldelio.R;

class FeedBackSubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitClickListener(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is saved on the activity, so submitFeedback sends exactly the text that
        // was checked here.
        activity.content = activity.feedbackContent.getText().toString().trim();
        if (activity.content.length() < 1) {
            Toast.makeText(activity, "对不起，您还未输入任何内容！", Toast.LENGTH_LONG).show();
            return;
        }
        if (AbAppUtil.isNetworkAvailable(activity)) {
            // The button is disabled before the request starts, so repeated taps cannot send the
            // feedback twice.
            activity.submitButton.setEnabled(false);
            activity.submitFeedback();
            return;
        }
        Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_LONG).show();
    }
}
