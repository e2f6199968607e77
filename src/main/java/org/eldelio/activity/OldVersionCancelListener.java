/*
 * Negative-button handler of the old-version dialog. Its click does nothing, so pressing it only
 * closes the dialog.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class OldVersionCancelListener implements DialogInterface.OnClickListener {
	final WelcomeOldVersionDialogListener parent;

	OldVersionCancelListener(WelcomeOldVersionDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// no-op
	}
}
