/*
 * Positive-button handler of the old-version dialog. It starts an ACTION_DELETE intent from the
 * welcome activity, which it reaches through two parent links.
 */
package org.eldelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * launch delete old version software process
 */
class OldVersionDeleteListener implements DialogInterface.OnClickListener {
	final WelcomeOldVersionDialogListener parent;

	OldVersionDeleteListener(WelcomeOldVersionDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The package: scheme URI names the app that the system uninstall screen offers to remove.
		Uri uri = Uri.parse("package:org.eldelio.dictionnaire");
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		parent.parent.activity.startActivity(intent);
	}
}
