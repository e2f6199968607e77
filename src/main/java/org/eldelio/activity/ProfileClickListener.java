/*
 * Routes a profile tap by the isLogin preference. If the user is not logged in, or the key is
 * missing, LoginActivity opens; a logged-in user gets userInfosetActivity. Both use the same
 * otherin/hold transition.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class ProfileClickListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    ProfileClickListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!this.activity.userPrefs.getBoolean("isLogin", false)) {
            this.activity.startActivity(new Intent(this.activity.appContext, LoginActivity.class));
            this.activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        } else {
            this.activity.startActivity(new Intent(this.activity.appContext, userInfosetActivity.class));
            this.activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
        }

    }
}
