/*
 * Click handler on RockActivity that opens LoginActivity when the isLogin preference is false or
 * missing and userInfosetActivity otherwise. Both intents are built from activity.context3 and use
 * the otherin enter and hold exit animations.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class RockLoginClickListener implements View.OnClickListener {

    final RockActivity activity;

    RockLoginClickListener(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.prefs.getBoolean("isLogin", false)) {
            Intent intent = new Intent(activity.context3, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        } else {
            Intent intent = new Intent(activity.context3, userInfosetActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        }
    }
}
