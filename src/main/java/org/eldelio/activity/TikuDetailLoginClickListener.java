/*
 * Routes the TikuDetailActivity login button by the "isLogin" flag in activity.prefs, read with
 * false as the default. A user who is not logged in, or has no flag stored, goes to LoginActivity;
 * a logged-in user goes to userInfosetActivity, both with the same slide-in transition.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class TikuDetailLoginClickListener implements View.OnClickListener {

    final TikuDetailActivity activity;

    /**
     * Instantiates a new tiku detail login click listener.
     *
     * @param activity TikuDetailActivity
     */
    TikuDetailLoginClickListener(TikuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.prefs.getBoolean("isLogin", false)) {
            this.activity.startActivity(new Intent(this.activity.context, LoginActivity.class));
            this.activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        } else {
            this.activity.startActivity(new Intent(this.activity.context, userInfosetActivity.class));
            this.activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        }
    }
}
