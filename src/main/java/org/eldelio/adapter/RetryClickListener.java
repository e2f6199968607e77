/*
 * Confirm handler on the network-error dialog: it calls cancel on the dialog, then repeats addLike
 * with the stored user id (empty when none is stored), the voice's getCountry value and "5".
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

import org.eldelio.model.Address;

class RetryClickListener implements r {
	final RetryResponseListener listener;
	private final Address voice;

	RetryClickListener(RetryResponseListener listener, Address voice) {
		this.listener = listener;
		this.voice = voice;
	}

	@Override
	public void onClick(n dialog) {
		dialog.cancel();
		listener.host.addLike(
				listener.host.owner.parent.context.preferences.getString("id", ""), voice
						.getCountry(), "5");
	}
}
