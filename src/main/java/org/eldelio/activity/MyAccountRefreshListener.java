/*
 * Click handler that asks for the VIP information again by calling the account activity's
 * getVipinfo.
 */
package org.eldelio.activity;

import android.view.View;

class MyAccountRefreshListener implements View.OnClickListener {
	final MyAccountActivity activity;

	MyAccountRefreshListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.getVipinfo();
	}
}
