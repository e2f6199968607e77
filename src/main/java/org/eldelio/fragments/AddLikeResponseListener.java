/*
 * Reports the progress and result of the like_add request. The shared submitDialog shows a
 * progress message on start and is cancelled on finish and on failure. A failure opens a warning
 * dialog whose buttons lead to AddLikeFailCancelListener and AddLikeRetryListener. On success, the
 * body text decides which dialog appears.
 */
package org.eldelio.fragments;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

class AddLikeResponseListener extends AbStringHttpResponseListener {

	AddLikeResponseListener(AddLikeConfirmListener owner) {
		this.owner = owner;
	}
    /**
     * Gives the fragment through owner.owner.owner.fragment, and gives addLike through owner for
     * retries.
     */
    final AddLikeConfirmListener owner;
	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		owner.owner.owner.fragment.submitDialog.cancel();
		SweetAlertDialog sDialog = new SweetAlertDialog(
				owner.owner.owner.fragment.getActivity(),
				SweetAlertDialog.WARNING_TYPE);
		sDialog.a("网络异常").b("是否重新执行操作？")
				.c("取消").d("确定")
				.a(true)
				.a(new AddLikeFailCancelListener(this))
				.b(new AddLikeRetryListener(this))
				.show();
	}

	@Override
	public void onFinish() {
		owner.owner.owner.fragment.submitDialog.cancel();
	}

	@Override
	public void onStart() {
		owner.owner.owner.fragment.submitDialog.setMessage("正在点赞...");
		owner.owner.owner.fragment.submitDialog.show();
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		// Only the exact body "1" counts as success; a null, empty or other body such as "0" shows
		// the error dialog.
		if (!TextUtils.isEmpty(arg1) && arg1.equals("1")) {
			SweetAlertDialog sDialog = new SweetAlertDialog(
					owner.owner.owner.fragment.getActivity(),
					SweetAlertDialog.SUCCESS_TYPE);
			sDialog.a("操作成功").b("").show();
		} else    {
			SweetAlertDialog sDialog = new SweetAlertDialog(
					owner.owner.owner.fragment.getActivity(),
					SweetAlertDialog.ERROR_TYPE);
			sDialog.a("操作异常").b("").show();
		}
	}
}
