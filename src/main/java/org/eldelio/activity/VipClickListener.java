/*
 * Click handler for the footer that ConjugateResponseListener adds when only the first tense group
 * is shown. A logged-in user is sent to VIPinfoActivity; otherwise a login toast is shown.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * VIP点击监听器
 */
class VipClickListener implements View.OnClickListener {

    final ConjugateResponseListener listener;

    VipClickListener(ConjugateResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Login state is the isLogin flag in the activity's preferences, defaulting to false.
        if (listener.activity.preferences.getBoolean("isLogin", false)) {// 已经登录了
            listener.activity.startActivity(new Intent(listener.activity, VIPinfoActivity.class));
        } else {
            Toast.makeText(listener.activity, "请先登录！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
