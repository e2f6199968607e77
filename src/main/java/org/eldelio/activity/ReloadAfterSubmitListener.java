package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

/**
 * Handles the reply to a profile field submission made from a ProfileFieldConfirmListener.
 * host.host is the activity that owns the loading dialog.
 */
class ReloadAfterSubmitListener extends AbStringHttpResponseListener {
    ReloadAfterSubmitListener(ProfileFieldConfirmListener host) {
        this.host = host;
    }

    final ProfileFieldConfirmListener host;

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(host.host, R.string.nointernet, Toast.LENGTH_LONG).show();
        host.host.loadingDialog.cancel();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        host.host.loadingDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        host.host.loadingDialog.cancel();
        // Only the exact body "1" counts as success, and the profile details are then reloaded.
        // Any other text shows the failure toast.
        if (content.equals("1")) {
            Toast.makeText(host.host, "提交成功", Toast.LENGTH_LONG).show();
            host.host.loadProfileDetails();
        }
        else
            Toast.makeText(host.host, "提交失败", Toast.LENGTH_LONG).show();

    }
}
