/*
 * Confirm-dialog button listener: the button code -2 clears the activity's emojiOpen flag, and
 * every other code is ignored.
 */
package org.eldelio.activity;

import org.eldelio.views.ConfirmDialogListener;

class ActionSheetCancelListener implements ConfirmDialogListener {
	final ShakeZixunActivity activity;

	ActionSheetCancelListener(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onButtonClick(int which) {
		switch (which) {
		case -2:
			activity.emojiOpen = false;
			break;
		default:
			break;
		}
	}
}
