/*
 * Routes a tap to one of two screens based on the stored "isLogin" flag: the login screen when
 * logged out, the user info settings screen when logged in. Both paths play the same enter
 * animation.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;

class YufaLoginClickListener implements View.OnClickListener {
    final YufaDetailFragment owner;

    YufaLoginClickListener(YufaDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The false default means a missing flag counts as logged out.
        if (!this.owner.spf.getBoolean("isLogin", false)) {
            this.owner.startActivity(new Intent(this.owner.context, LoginActivity.class));
            this.owner.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
        } else {
            this.owner.startActivity(new Intent(this.owner.context, userInfosetActivity.class));
            this.owner.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
        }

    }
}
