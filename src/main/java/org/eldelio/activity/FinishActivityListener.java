/*
 * Closes the topic screen on click and plays right_back as its exit animation, with no enter
 * animation for the screen below.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class FinishActivityListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    FinishActivityListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(0, R.anim.right_back);
    }
}
