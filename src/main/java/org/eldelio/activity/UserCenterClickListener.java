/*
 * Opens the user area from ShakeHumourActivity: a logged-out user (isLogin false or missing) goes
 * to LoginActivity, and a logged-in user goes to userInfosetActivity. Both use the otherin/hold
 * transition, called right after startActivity so it applies to that launch.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class UserCenterClickListener implements View.OnClickListener {
    final ShakeHumourActivity activity;

    UserCenterClickListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        if (!activity.userPrefs.getBoolean("isLogin", false)) {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
            activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        } else {
            activity.startActivity(new Intent(activity.context, userInfosetActivity.class));
            activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        }
    }
}
