/*
 * Routes the TikuActivity login button by the "isLogin" flag in activity.userPrefs, read with
 * false as the default. A user who is not logged in, or has no flag stored, goes to LoginActivity;
 * a logged-in user goes to userInfosetActivity, both with the same slide-in transition.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class TikuActivityLoginClickListener implements View.OnClickListener {

    final TikuActivity activity;

    /**
     * Instantiates a new tiku activity login click listener.
     *
     * @param activity TikuActivity
     */
    TikuActivityLoginClickListener(TikuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.userPrefs.getBoolean("isLogin", false)) {
            this.activity.startActivity(new Intent(this.activity.context, LoginActivity.class));
            this.activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        } else {
            this.activity.startActivity(new Intent(this.activity.context, userInfosetActivity.class));
            this.activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        }
    }
}
