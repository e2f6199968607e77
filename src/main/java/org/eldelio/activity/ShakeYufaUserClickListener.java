/*
 * Routes a tap by the stored isLogin flag, opening either the login screen or the user-info
 * settings screen with the same transition.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class ShakeYufaUserClickListener implements View.OnClickListener {
    final ShakeYufaActivity activity;

    ShakeYufaUserClickListener(ShakeYufaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A missing isLogin key counts as false, so users with no stored flag are sent to login.
        if (!activity.spf.getBoolean("isLogin", false)) {
            activity.startActivity(new Intent(
                    activity.context,
                    LoginActivity.class));
            // Called right after startActivity so that the animation applies to that launch.
            activity.overridePendingTransition(
                    R.anim.otherin,
                    R.anim.hold);
        } else {
            activity.startActivity(new Intent(
                    activity.context,
                    userInfosetActivity.class));
            activity.overridePendingTransition(
                    R.anim.otherin,
                    R.anim.hold);
        }
    }
}
