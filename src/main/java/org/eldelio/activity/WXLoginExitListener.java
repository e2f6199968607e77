/*
 * Dialog button handler that cancels the dialog, finishes the login activity and plays right_back
 * as the exit animation, with no enter animation.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import org.eldelio.R;

class WXLoginExitListener implements DialogInterface.OnClickListener {
	final WXLogin_Activity activity;

	WXLoginExitListener(WXLogin_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
		// Called after finish, so the transition applies to this close.
		activity.overridePendingTransition(0, R.anim.right_back);
	}
}
