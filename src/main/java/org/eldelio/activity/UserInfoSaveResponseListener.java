/*
 * Handles the reply to a user info save: the loading dialog is shown on start and cancelled on
 * failure or success, and a failure shows the no-network toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class UserInfoSaveResponseListener extends AbStringHttpResponseListener {
    UserInfoSaveResponseListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(host, R.string.nointernet, Toast.LENGTH_LONG)
                .show();
        host.loadingDialog.cancel();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        host.loadingDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        host.loadingDialog.cancel();
        // Only a body of exactly "1" counts as success; it reloads the account info through
        // loadAccountInfo, and anything else just shows the failure toast.
        if (content.equals("1")) {
            Toast.makeText(host, "提交成功", Toast.LENGTH_LONG).show();
            host.loadAccountInfo();
        }
        else
            Toast.makeText(host, "提交失败", Toast.LENGTH_LONG).show();

    }
}
