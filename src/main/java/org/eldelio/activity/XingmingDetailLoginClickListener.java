/*
 * Account button handler for the detail screen. If the isLogin preference is false, it opens
 * LoginActivity; otherwise it opens userInfosetActivity. Both use the otherin and hold
 * transitions.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class XingmingDetailLoginClickListener implements View.OnClickListener {
	final XingmingDetailActivity activity;

	XingmingDetailLoginClickListener(XingmingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A missing key defaults to false, so the login screen is shown.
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
