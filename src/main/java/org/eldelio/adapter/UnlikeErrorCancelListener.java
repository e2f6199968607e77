/*
 * Closes the network-error prompt shown after a failed remove-like request, without retrying.
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class UnlikeErrorCancelListener implements OnSweetClickListener {
	final UnlikeResponseListener owner;

	UnlikeErrorCancelListener(UnlikeResponseListener unlikeResponseListener) {
		this.owner = unlikeResponseListener;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
