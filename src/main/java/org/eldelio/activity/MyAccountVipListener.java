/*
 * Acts on the VIP button according to vipflag, which MyAccountVipStatusResponse sets: -1 after a
 * failed request, 0 for no membership, 1 for a membership.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class MyAccountVipListener implements View.OnClickListener {
	final MyAccountActivity activity;

	MyAccountVipListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// -1 retries the status request instead of navigating; 0 and 1 both open VipActivity, and
		// any other value does nothing.
		if (activity.vipflag == -1) {
			activity.getVipinfo();
		} else if (activity.vipflag == 0) {
			activity.startActivity(new Intent(activity
					.getApplicationContext(), VipActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else if (activity.vipflag == 1) {
			activity.startActivity(new Intent(activity
					.getApplicationContext(), VipActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
