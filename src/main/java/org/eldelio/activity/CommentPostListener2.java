/*
 * Wraps the comment POST sent by SendCommentClickListener2 with a progress dialog: commentDialog
 * is shown on start and cancelled on success or failure. Success also clears the input and reloads
 * the comments so the new one appears. Failure only shows a short toast and keeps the typed text.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

/**
 * 接收提交评论更新事件
 */
class CommentPostListener2 extends AbStringHttpResponseListener {
	final SendCommentClickListener2 listener;

	CommentPostListener2(SendCommentClickListener2 outerinstance) {
		this.listener = outerinstance;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// 提交成功
		listener.activity.commentDialog.cancel();
		Toast.makeText(listener.activity, "发送成功", Toast.LENGTH_LONG).show();
		listener.activity.clearInput();
		listener.activity.loadComments();
	}

	@Override
	public void onStart() {
		listener.activity.commentDialog.show();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		listener.activity.commentDialog.cancel();
		Toast.makeText(listener.activity, "评论提交失败", Toast.LENGTH_SHORT).show();
	}
}
