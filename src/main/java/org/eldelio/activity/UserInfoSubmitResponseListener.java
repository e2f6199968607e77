/*
 * Tracks a user info submission with the activity's loading dialog, which is shown when the
 * request starts and cancelled once it fails or succeeds.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class UserInfoSubmitResponseListener extends AbStringHttpResponseListener {
    UserInfoSubmitResponseListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(host, R.string.nointernet, Toast.LENGTH_LONG).show();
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
        // An exact "1" body shows the success toast and calls loadAccountInfo to redraw the
        // account details; any other body only shows the failure toast.
        if (content.equals("1")) {
            Toast.makeText(host, "提交成功", Toast.LENGTH_LONG).show();
            host.loadAccountInfo();
        }
        else
            Toast.makeText(host, "提交失败", Toast.LENGTH_LONG).show();

    }
}
