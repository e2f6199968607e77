/*
 * Handles the result messages of a feedback submission on the handler's thread. The submit button
 * is re-enabled for every message, whatever its code.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedBackHandler extends Handler {
    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.submitbtn.setEnabled(true);
        switch (msg.what) {
            // Code 0 is failure: a toast asks the user to retry, and the screen stays open.
            case 0:
                Toast.makeText(activity, "信息反馈失败，请重试！", Toast.LENGTH_SHORT).show();
                break;
            // Code 1 is success: a thank-you toast is shown and the screen closes. Any other code
            // only re-enables the button.
            case 1:
                Toast.makeText(activity, "信息反馈成功，感谢您的宝贵意见，我们会尽快处理或采纳！", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
}
