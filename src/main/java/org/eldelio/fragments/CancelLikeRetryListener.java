/*
 * Retry button of the unlike-failure dialog. It closes the dialog and resends cancelLike with the
 * stored user id and the current article id, without checking the login flag again.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class CancelLikeRetryListener implements OnSweetClickListener{
	CancelLikeRetryListener(CancelLikeResponseListener owner) {
		this.owner = owner;
	}
    final CancelLikeResponseListener owner;
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
		owner.owner.cancelLike(owner.owner.owner.owner.fragment.userPrefs.getString("id", ""), owner.owner.owner.owner.fragment.articleId, "2");
	}
}
