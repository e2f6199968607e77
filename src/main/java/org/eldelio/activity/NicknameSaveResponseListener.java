/*
 * Handles the reply to a nickname save, keeping the submitted nickname so it can be stored locally
 * once the server accepts it.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class NicknameSaveResponseListener extends AbStringHttpResponseListener {
    NicknameSaveResponseListener(userInfosetActivity host, String nichengString) {
        this.host = host;
        this.nichengString = nichengString;
    }

    final userInfosetActivity host;
    private final String nichengString;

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
        // Only a "1" body counts as success; the nickname is then written to the "nicheng"
        // preference and committed before loadAccountInfo refreshes the screen, while a failure
        // leaves the preference untouched.
        if (content.equals("1")) {
            Toast.makeText(host, "提交成功", Toast.LENGTH_LONG).show();
            host.userPrefsEditor.putString("nicheng", nichengString);
            host.userPrefsEditor.commit();
            host.loadAccountInfo();
        }
        else
            Toast.makeText(host, "提交失败", Toast.LENGTH_LONG).show();

    }
}
