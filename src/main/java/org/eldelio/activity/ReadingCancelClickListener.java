/*
 * Negative button of the reading-level dialog; its click does nothing and selectedIndex stays
 * unchanged.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class ReadingCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;

	ReadingCancelClickListener(
			final userInfosetActivity userInfosetActivity) {
		activity = userInfosetActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
