/*
 * Opens LoginActivity when preferences has no true isLogin flag, else userInfosetActivity; both
 * use the otherin and hold transitions.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class YanyuLoginClickListener implements View.OnClickListener {
	final YanyuActivity activity;

	YanyuLoginClickListener(YanyuActivity yanyuActivity) {
		this.activity = yanyuActivity;
	}

	@Override
	public void onClick(View v) {
		// A missing isLogin key reads as false and leads to login.
		if (!activity.preferences.getBoolean("isLogin", false)) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			activity.startActivity(new Intent(activity, userInfosetActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
