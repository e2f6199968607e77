/*
 * Negative button of the signature dialog; its click does nothing, so nothing is posted or stored.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class SignatureCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;

	SignatureCancelClickListener(
			final userInfosetActivity userInfosetActivity) {
		activity = userInfosetActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
