/*
 * Handles the reply to a news comment post made by ZixunCommentSubmitListener, reaching the
 * fragment through that listener. commentProgressDialog is shown on start and cancelled on both
 * success and failure.
 */
package org.eldelio.fragments;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

/**
 * 评论提交响应处理器
 */
class ZixunCommentPostResponseHandler extends AbStringHttpResponseListener {
	final ZixunCommentSubmitListener listener;

	ZixunCommentPostResponseHandler(ZixunCommentSubmitListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		listener.fragment.commentProgressDialog.show();
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		listener.fragment.commentProgressDialog.cancel();
		Toast.makeText(listener.fragment.getActivity(), "发送成功", Toast.LENGTH_LONG).show();
		// Only success hides and clears the input and reloads the comments; on failure the typed
		// text stays for another try.
		listener.fragment.hideInputAndReset();
		listener.fragment.loadComments();
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		listener.fragment.commentProgressDialog.cancel();
		Toast.makeText(listener.fragment.getActivity(), "评论提交失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
	}
}
