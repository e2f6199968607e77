/*
 * Dialog button handler that only dismisses the dialog, leaving the background screen open and its
 * upload state untouched.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PersonalbgCancelDialogListener implements SweetAlertDialog.OnSweetClickListener {
	final PersonalbgActivity activity;

	PersonalbgCancelDialogListener(PersonalbgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
}
