/*
 * Retry button of the like-failure dialog. It closes the dialog and calls addLike again with the
 * stored user id and the current article id, without checking the login flag again.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class AddLikeRetryListener implements OnSweetClickListener{
	AddLikeRetryListener(AddLikeResponseListener owner) {
		this.owner = owner;
	}
    final AddLikeResponseListener owner;
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
		owner.owner.addLike(owner.owner.owner.owner.fragment.userPrefs.getString("id", ""), owner.owner.owner.owner.fragment.articleId, "2");
	}
}
