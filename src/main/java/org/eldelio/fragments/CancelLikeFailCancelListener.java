/*
 * Dismiss button of the network-failure dialog after a failed unlike; closing the dialog is all it
 * does, so the like remains.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class CancelLikeFailCancelListener implements OnSweetClickListener{
	CancelLikeFailCancelListener(CancelLikeResponseListener owner) {
		this.owner = owner;
	}
    final CancelLikeResponseListener owner;
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
