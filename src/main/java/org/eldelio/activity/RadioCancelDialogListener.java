/*
 * Dialog button handler that only cancels the dialog, leaving the radio screen and playback
 * untouched.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RadioCancelDialogListener implements SweetAlertDialog.OnSweetClickListener {
	final RadioActivity2 activity;

	RadioCancelDialogListener(RadioActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
