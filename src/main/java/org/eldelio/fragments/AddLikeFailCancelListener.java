/*
 * Dismiss button of the network-failure dialog after a failed like; it only closes the dialog, so
 * the like stays unsent.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class AddLikeFailCancelListener implements OnSweetClickListener{
	AddLikeFailCancelListener(AddLikeResponseListener owner) {
		this.owner = owner;
	}
    final AddLikeResponseListener owner;
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
