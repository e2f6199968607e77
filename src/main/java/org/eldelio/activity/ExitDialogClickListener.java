/*
 * Dialog button handler that cancels the dialog, then finishes the owner's activity with the
 * slide-back exit animation, reaching that activity through the owner's field.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import org.eldelio.R;

class ExitDialogClickListener implements
		DialogInterface.OnClickListener {
	final BindLogoutClickListener owner;

	ExitDialogClickListener(BindLogoutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.activity.finish();
		owner.activity.overridePendingTransition(0, R.anim.right_back);
	}
}
