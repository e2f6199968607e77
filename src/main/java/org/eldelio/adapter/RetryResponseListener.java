/*
 * Response listener for an addLike request. It shows progressDialog on start and cancels it on
 * finish or failure. On failure it builds a dialog with cancel and retry buttons, where retry
 * repeats the request through RetryClickListener. On success it always reloads the comments, then
 * picks the result dialog from the body: exactly "1" gets type 2, and anything else, including an
 * empty body, gets type 1.
 */
package org.eldelio.adapter;

import android.text.TextUtils;

import cn.pedant.SweetAlert.n;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.model.Address;

class RetryResponseListener extends AbStringHttpResponseListener {
	private final Address voice;
	final AddLikeDialogListener host;

	RetryResponseListener(AddLikeDialogListener host, Address voice) {
		this.host = host;
		this.voice = voice;
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		host.owner.parent.context.progressDialog.cancel();
		new n(host.owner.parent.context, 3).a("网络异常")
				.b("是否重新执行操作？").c("取消").d("确定")
				.a(true)
				.a(new CancelClickListener(this))
				.b(new RetryClickListener(this, voice))
				.show();
	}

	@Override
	public void onFinish() {
		host.owner.parent.context.progressDialog.cancel();
	}

	@Override
	public void onStart() {
		host.owner.parent.context.progressDialog.show();
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		host.owner.parent.context.loadComments();
		if (!TextUtils.isEmpty(arg1) && arg1.equals("1")) {
			new n(host.owner.parent.context, 2)
					.a("操作成功").b("").show();
		}else{
			new n(host.owner.parent.context, 1)
			.a("操作异常").b("").show();
		}
	}
}
