/*
 * Shows the result of the feedback HTTP request. The progress dialog is opened in onStart and
 * cancelled on both failure and success.
 */
package org.eldelio.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class FeedBackSubmitListener extends AbStringHttpResponseListener {
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        activity.progressDialog.cancel();
        Toast.makeText(activity, "反馈提交失败，请重新提交！", 0).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.progressDialog.cancel();
        if (!TextUtils.isEmpty(content)) {
            // Only the body "1" means success, which closes the screen. Any other non-empty body
            // gets the failure toast. An empty or null body only closes the dialog, with no
            // message.
            if (content.equals("1")) {
                Toast.makeText(activity, "反馈提交成功！", 0).show();
                activity.finish();
                return;
            }
            Toast.makeText(activity, "反馈提交失败，请重新提交！", 0).show();
        }
    }
}
