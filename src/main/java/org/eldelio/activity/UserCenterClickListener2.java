/*
 * Same routing as ShengciUserCenterClickListener, for ShakeZixunActivity. isLogin, false when
 * unset, picks LoginActivity or userInfosetActivity, and both are entered with the otherin/hold
 * transition.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class UserCenterClickListener2 implements View.OnClickListener {
	final ShakeZixunActivity activity;

	UserCenterClickListener2(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onClick(View v) {
		if (!activity.userPrefs.getBoolean("isLogin", false)) {
			activity.startActivity(new Intent(activity.appContext, LoginActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			activity.startActivity(new Intent(activity.appContext, userInfosetActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
