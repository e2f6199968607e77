/*
 * Closes the prompt that appears when the server reports an existing like, and the like stays in
 * place.
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class LikeCancelListener implements OnSweetClickListener {
	final LikeResponseListener owner;

	LikeCancelListener(LikeResponseListener likeResponseListener) {
		this.owner = likeResponseListener;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
