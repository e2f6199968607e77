/*
 * Click handler on ShakeFoodActivity that chooses a destination from the isLogin preference,
 * builds the intent from activity.context and applies the otherin enter and hold exit animations
 * in both cases.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class ShakeFoodLoginClickListener implements View.OnClickListener {

    final ShakeFoodActivity activity;

    ShakeFoodLoginClickListener(ShakeFoodActivity activity) {
        this.activity = activity;
    }

    // Opens the login screen when logged out, otherwise userInfosetActivity.
    @Override
    public void onClick(View v) {
        // A missing isLogin preference defaults to false, so a user who has never logged in goes
        // to the login screen.
        if (!activity.preferences.getBoolean("isLogin", false)) {
            Intent intentChange = new Intent(activity.context,
                    LoginActivity.class);
            activity.startActivity(intentChange);
            activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        } else {
            Intent intentChange = new Intent(activity.context,
                    userInfosetActivity.class);
            activity.startActivity(intentChange);
            activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        }
    }

}
