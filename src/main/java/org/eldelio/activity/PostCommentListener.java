/*
 * Handles the reply to posting a comment, reaching the comments activity through
 * SendCommentListener's activity field. The submit dialog is shown at start and cancelled on
 * either outcome. Success shows a toast and reloads the comments for the activity's parentId;
 * failure only shows a toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class PostCommentListener extends AbStringHttpResponseListener {
	final SendCommentListener sendComment;
	PostCommentListener(SendCommentListener sendComment){
		this.sendComment = sendComment;
	}
	@Override
	public void onStart() {
		sendComment.activity.submitDialog.show();
	}

	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
		sendComment.activity.submitDialog.cancel();
		Toast.makeText(sendComment.activity.context, "评论提交失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(final int statusCode, final String result) {
		sendComment.activity.submitDialog.cancel();
		Toast.makeText(sendComment.activity.context, "发送成功", Toast.LENGTH_LONG).show();
		TaolunCommentsActivity.refreshComments(
				sendComment.activity, sendComment.activity.parentId);
	}

	@Override
	public void onFinish() {
	}

}
