package org.eldelio.adapter;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.model.Address;

/**
 * Handles the reply to host's request. On failure, the retry choice calls host.addLike again for
 * the same voice.
 */
class RetryResponseListener extends AbStringHttpResponseListener {
	private final Address voice;
	final AddLikeDialogListener host;

	RetryResponseListener(AddLikeDialogListener host, Address voice) {
		this.host = host;
		this.voice = voice;
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		// Close the progress shown in onStart before offering the retry choice.
		host.owner.parent.context.progressDialog.cancel();
		new SweetAlertDialog(host.owner.parent.context, 3).setTitleText("网络异常")
				.setContentText("是否重新执行操作？").setCancelText("取消").setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new CancelClickListener(this))
				.setConfirmClickListener(new RetryClickListener(this, voice))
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
		// Comments are reloaded whatever the reply body says.
		host.owner.parent.context.loadComments();
		// Only a body of exactly "1" counts as success. Null, empty or any other text takes the
		// error branch.
		if (!TextUtils.isEmpty(arg1) && arg1.equals("1")) {
			new SweetAlertDialog(host.owner.parent.context, 2)
					.setTitleText("操作成功").setContentText("").show();
		}else{
			new SweetAlertDialog(host.owner.parent.context, 1)
			.setTitleText("操作异常").setContentText("").show();
		}
	}
}
