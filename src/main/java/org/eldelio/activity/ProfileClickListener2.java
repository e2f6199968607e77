/*
 * Opens the login screen when the stored isLogin preference is false, and the userInfoset screen
 * otherwise; both use the otherin enter animation while the current screen holds.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class ProfileClickListener2 implements View.OnClickListener {

	final ShengciDetailActivity activity;

	ProfileClickListener2(ShengciDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A missing isLogin key counts as logged out because of the false default.
		if (!this.activity.prefs.getBoolean("isLogin", false)) {
			// 判断是否登录
			this.activity.startActivity(new Intent(this.activity.context, LoginActivity.class));
			this.activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {

			this.activity.startActivity(new Intent(this.activity.context, userInfosetActivity.class));
			this.activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
