/*
 * Dialog choice for staying: dismisses the dialog only, so the screen stays open and uploadState
 * keeps its value.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class PersonalbgReturnDialogListener implements SweetAlertDialog.OnSweetClickListener {
	final PersonalbgBackClickListener owner;

	PersonalbgReturnDialogListener(PersonalbgBackClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismiss();
	}
}
