/*
 * Handles the reply to a remove-like request. The progress dialog spans the request, and any
 * successful response makes the adapter reload its comments. A "1" reply shows a success dialog
 * and anything else shows an error dialog. A network failure offers a retry through
 * UnlikeRetryListener with the same item.
 */
package org.eldelio.adapter;

import android.text.TextUtils;

import com.cc.http.AbStringHttpResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.eldelio.model.Address;

class UnlikeResponseListener extends AbStringHttpResponseListener {
	final UnlikeDialogListener owner;
	private final Address comment;

	UnlikeResponseListener(UnlikeDialogListener unlikeDialogListener, Address comment) {
		this.owner = unlikeDialogListener;
		this.comment = comment;
	}

	@Override
	public void onFinish() {
		owner.owner.owner.adapter.progressDialog.cancel();
	}

	@Override
	public void onStart() {
		owner.owner.owner.adapter.progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Comments reload before the reply is checked, so the list refreshes even when the reply
		// is not "1".
		owner.owner.owner.adapter.loadComments();
		if (!TextUtils.isEmpty(content) && content.equals("1")) {
			new SweetAlertDialog(
					owner.owner.owner.adapter.context,
					2).a("操作成功")
					.b("").show();
		} else {
			new SweetAlertDialog(
					owner.owner.owner.adapter.context,
					1).a("操作异常")
					.b("").show();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		owner.owner.owner.adapter.progressDialog.cancel();
		new SweetAlertDialog(
				owner.owner.owner.adapter.context,
				3).a("网络异常")
				.b("是否重新执行操作？").c("取消").d("确定")
				.a(true).a(new UnlikeErrorCancelListener(this)).b(
						new UnlikeRetryListener(this, comment)).show();
	}
}
