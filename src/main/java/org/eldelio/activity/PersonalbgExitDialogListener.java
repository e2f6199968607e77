/*
 * Dialog choice for leaving: dismisses the dialog first, then finishes the activity reached
 * through the back-click owner, with the slide-back animation.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.eldelio.R;

class PersonalbgExitDialogListener implements SweetAlertDialog.OnSweetClickListener {
	final PersonalbgBackClickListener owner;

	PersonalbgExitDialogListener(PersonalbgBackClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
		owner.activity.finish();
		owner.activity.overridePendingTransition(0, R.anim.right_back);
	}
}
