/*
 * Depending on wxApi.b(), either builds an h request with the strings snsapi_userinfo and
 * wechat_sdk_demo in its c and d fields and hands it to wxApi.a before closing the login screen,
 * or shows a toast saying WeChat is not installed.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.h;

/**
 * the listener of login through wechat button from {@link LoginActivity}.
 */
class WechatLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    WechatLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wxApi.b()) {
            activity.progressDialog.show();
            h req = new h();
            req.c = "snsapi_userinfo";
            req.d = "wechat_sdk_demo";
            activity.wxApi.a(req);
            // The dialog is cancelled right after the hand-off, so it is not left showing when
            // finish closes the screen.
            activity.progressDialog.cancel();
            activity.finish();
        } else {
            Toast.makeText(activity.context, "对不起您还没有安装微信",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
