/*
 * Back button of the "not liked yet" dialog built by LikeCheckListener; it just closes the dialog,
 * and no like is sent.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class NotLikedCancelListener implements OnSweetClickListener{
	NotLikedCancelListener(LikeCheckListener owner) {
		this.owner = owner;
	}
    final LikeCheckListener owner;
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
