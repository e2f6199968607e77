/*
 * Negative button of the intro dialog; its click does nothing, so the dialog simply closes and no
 * request is made.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class IntroCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity myUserInfosetActivity;

	IntroCancelClickListener(
			final userInfosetActivity userInfosetActivity) {
		myUserInfosetActivity = userInfosetActivity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
