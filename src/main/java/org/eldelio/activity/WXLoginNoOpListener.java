/*
 * Dialog button handler whose click does nothing, so pressing the button only closes the dialog.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class WXLoginNoOpListener implements DialogInterface.OnClickListener {
	final WXLogin_Activity activity;

	WXLoginNoOpListener(WXLogin_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// no-op listener
	}
}
