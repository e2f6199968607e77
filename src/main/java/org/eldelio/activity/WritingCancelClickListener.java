/*
 * Negative button of the writing-level dialog; its click does nothing and no request is made.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class WritingCancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;

	WritingCancelClickListener(
			final userInfosetActivity userInfosetActivity) {
		activity = userInfosetActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
