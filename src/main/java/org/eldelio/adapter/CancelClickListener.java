package org.eldelio.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Cancel choice of the retry prompt: only cancels, and nothing is resent.
 */
class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
	final RetryResponseListener listener;
	CancelClickListener(RetryResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.cancel();
	}
}
