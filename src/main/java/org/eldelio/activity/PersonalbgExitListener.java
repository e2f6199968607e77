/*
 * Dismisses the dialog, then finishes the background activity with the slide-back animation,
 * holding the activity directly rather than through an owner.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.eldelio.R;

class PersonalbgExitListener implements SweetAlertDialog.OnSweetClickListener {
	final PersonalbgActivity activity;

	PersonalbgExitListener(PersonalbgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
		activity.finish();
		activity.overridePendingTransition(0, R.anim.right_back);
	}
}
