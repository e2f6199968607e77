/*
 * Back button of the "already liked" dialog built by LikeCheckListener; it only closes the dialog,
 * so the existing like stays.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class AlreadyLikedCancelListener implements OnSweetClickListener {
	AlreadyLikedCancelListener(LikeCheckListener owner) {
		this.owner = owner;
	}
    final LikeCheckListener owner;
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
