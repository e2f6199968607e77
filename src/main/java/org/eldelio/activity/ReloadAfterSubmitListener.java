/*
 * Wraps a profile field submission with the loading dialog, which is shown on start and cancelled
 * on failure or success.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

/**
 * Handles the reply to a profile field submission made from a TotalOptionListener.
 * host.activity is the activity that owns the loading dialog.
 */
class ReloadAfterSubmitListener extends AbStringHttpResponseListener {
    ReloadAfterSubmitListener(TotalOptionListener host) {
        this.host = host;
    }

    final TotalOptionListener host;

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(host.activity, R.string.nointernet, Toast.LENGTH_LONG).show();
        host.activity.loadingDialog.cancel();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        host.activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        host.activity.loadingDialog.cancel();
        // Only an exact "1" body is success; it shows the success toast and calls
        // loadProfileDetails so the edited field is shown again, while any other body gets the
        // failure toast.
        if (content.equals("1")) {
            Toast.makeText(host.activity, "提交成功", Toast.LENGTH_LONG).show();
            host.activity.loadProfileDetails();
        }
        else
            Toast.makeText(host.activity, "提交失败", Toast.LENGTH_LONG).show();

    }
}
