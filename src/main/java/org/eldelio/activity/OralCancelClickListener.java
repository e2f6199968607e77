/*
 * Negative button of the oral-level dialog; its click does nothing and sends no request.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class OralCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;

	OralCancelClickListener(
			final userInfosetActivity userInfosetActivity) {
		activity = userInfosetActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
