package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

/**
 * Login state test
 */
class XingmingLoginClickListener implements View.OnClickListener {
	final XingmingActivity activity;

	XingmingLoginClickListener(XingmingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If isLogin is unset or false, opens login; otherwise opens the user info screen. Both
		// use the same slide-in animation.
		if (activity.preferences.getBoolean("isLogin", false) == false) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			activity.startActivity(new Intent(activity,
					userInfosetActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
