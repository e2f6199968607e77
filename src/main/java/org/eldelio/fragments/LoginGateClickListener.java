/*
 * Sends the user from HumourDetailFragment to the login screen when the stored isLogin flag is
 * false or missing, and otherwise to the user info screen, both with the same enter and hold
 * animations.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;

class LoginGateClickListener implements View.OnClickListener {

    private final HumourDetailFragment fragment;

    LoginGateClickListener(HumourDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.userPrefs.getBoolean("isLogin", false)) {
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
            // The transition is set right after startActivity so that it applies to that launch.
            fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
        }
        else {
            fragment.startActivity(new Intent(fragment.getActivity(), userInfosetActivity.class));
            fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
        }
    }
}
