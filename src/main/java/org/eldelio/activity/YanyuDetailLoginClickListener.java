/*
 * Sends the user from the detail screen to LoginActivity or userInfosetActivity, depending on the
 * isLogin flag in userPrefs.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class YanyuDetailLoginClickListener implements View.OnClickListener {
	final YanyuDetailActivity activity;

	YanyuDetailLoginClickListener(YanyuDetailActivity yanyuDetailActivity) {
		this.activity = yanyuDetailActivity;
	}

	@Override
	public void onClick(View v) {
		// An unset isLogin reads as false, so with no stored flag the login screen opens.
		if (!activity.userPrefs.getBoolean("isLogin", false)) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			activity.startActivity(new Intent(activity, userInfosetActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
