/*
 * Negative button of the hobby dialog; its click does nothing, so the dialog closes without
 * sending or changing anything.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class HobbyCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;

	HobbyCancelClickListener(
			final userInfosetActivity userInfosetActivity) {
		activity = userInfosetActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
