/*
 * Closes the prompt that appears when the server reports no like yet, so no add-like request is
 * sent.
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class LikeAddCancelListener implements OnSweetClickListener {
	final LikeResponseListener owner;

	LikeAddCancelListener(LikeResponseListener likeResponseListener) {
		this.owner = likeResponseListener;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
