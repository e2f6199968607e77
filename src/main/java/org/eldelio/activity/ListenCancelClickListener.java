/*
 * Negative button of the listening-level dialog; its click does nothing, and selectedIndex keeps
 * whatever was last tapped.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class ListenCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;

	ListenCancelClickListener(
			final userInfosetActivity userInfosetActivity) {
		activity = userInfosetActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
