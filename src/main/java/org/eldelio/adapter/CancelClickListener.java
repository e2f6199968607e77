/*
 * Click handler for the cancel button of the dialog built in RetryResponseListener.onFailure; it
 * calls cancel on the dialog it receives and does nothing else.
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class CancelClickListener implements r {
	final RetryResponseListener listener;
	CancelClickListener(RetryResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(n dialog) {
		dialog.cancel();
	}
}
