/*
 * Single-choice item handler that records the tapped index in selectedIndex, which
 * WritingOptionListener reads when the dialog is confirmed.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class WritingChoiceListener implements
		android.content.DialogInterface.OnClickListener {
	final userInfosetActivity activity;

	WritingChoiceListener(
			final userInfosetActivity userInfosetActivity) {
		activity = userInfosetActivity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.selectedIndex = arg1;
	}
}
