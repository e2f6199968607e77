/*
 * Handles a click on the ad screen's VIP control by letting only logged-in users open the VIP
 * screen.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.eldelio.R;

class AdVipClickListener implements android.view.View.OnClickListener {

    final AdActivity activity;

    AdVipClickListener(AdActivity adactivity) {
        activity = adactivity;
    }

public void onClick(View v) {
// A missing "isLogin" preference counts as logged out, so the toast is shown instead.
if(activity.spf.getBoolean("isLogin", false)){
activity.startActivity(new Intent(activity, VipActivity.class));
activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
} else {
Toast.makeText(activity, "请先登录示例应用", 1).show();
}
}
}
