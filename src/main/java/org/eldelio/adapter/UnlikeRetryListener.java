/*
 * Repeats the remove-like request after a network failure.
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import org.eldelio.model.Address;

class UnlikeRetryListener implements OnSweetClickListener {
	final UnlikeResponseListener owner;
	private final Address comment;

	UnlikeRetryListener(UnlikeResponseListener unlikeResponseListener, Address comment) {
		this.owner = unlikeResponseListener;
		this.comment = comment;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
		// owner.owner is the UnlikeDialogListener, and owner.owner.owner.owner reaches the
		// LikeClickListener whose adapter holds the stored user id.
		owner.owner.deleteLike(owner.owner.owner.owner.adapter.preferences.getString("id", ""), comment.getCountry(), "5");
	}
}
