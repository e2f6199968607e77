/*
 * Confirm handler for a SweetAlertDialog: it closes the dialog, then calls postComment on the
 * outer listener. It passes the stored user id, the activity's newsId and the value "2", reached
 * through the chain of outer listeners.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 确认对话框监听器
 */
class DialogConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final LikeAddResponseListener clickListener;

	DialogConfirmListener(LikeAddResponseListener outerinstance) {
		this.clickListener = outerinstance;
	}

	@Override
	public void onClick(SweetAlertDialog dialog) {
		dialog.cancel();
		clickListener.clickListener.postComment(clickListener.clickListener.outer.outer.activity.userPrefs.getString("id", ""), clickListener.clickListener.outer.outer.activity.newsId, "2");
	}
}
