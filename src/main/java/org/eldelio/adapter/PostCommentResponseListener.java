/*
 * Handles the reply to a posted comment. A non-empty reply other than "0" shows success and makes
 * the adapter reload its comments. An empty or "0" reply offers a resend through
 * CommentRetryListener, and a network failure offers one through CommentFailureRetryListener. Both
 * retry paths reuse the raw text kept in the content field.
 */
package org.eldelio.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.eldelio.R;
import org.eldelio.model.Address;

class PostCommentResponseListener extends AbStringHttpResponseListener {
	final PostCommentDialogListener owner;
	private final Address comment;
	/**
	 * Holds the raw, unencoded comment text; postComment encodes it again on every retry.
	 */
	private final String content;

	PostCommentResponseListener(PostCommentDialogListener postCommentDialogListener, Address comment, String content) {
		this.owner = postCommentDialogListener;
		this.comment = comment;
		this.content = content;
	}

	@Override
	public void onStart() {
		owner.owner.adapter.progressDialog.show();
	}

	/**
	 * The progress dialog is cancelled in onSuccess and onFailure, not here.
	 */
	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		owner.owner.adapter.progressDialog.cancel();
		if (!TextUtils.isEmpty(content) && !content.equals("0")) {
			Toast.makeText(owner.owner.adapter.context, "提交成功", Toast.LENGTH_LONG).show();
			new SweetAlertDialog(
					owner.owner.adapter.context,
					2).a("评论提交成功")
					.b("").show();
			owner.owner.adapter.loadComments();
		} else {
			Toast.makeText(owner.owner.adapter.context, "提交失败", Toast.LENGTH_LONG).show();
			new SweetAlertDialog(
            		owner.owner.adapter.context,
            		3).a("评论提交失败！")
                    .b("是否重新提交评论？").c("取消提交").d("重新提交").a(true).a(new CommentRetryCancelListener(this)).b(
					new CommentRetryListener(this, comment, this.content)).show();
		}

	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(owner.owner.adapter.context, R.string.nointernet, Toast.LENGTH_LONG).show();
		owner.owner.adapter.progressDialog.cancel();
		new SweetAlertDialog(
				owner.owner.adapter.context,
        		3).a("评论提交失败！")
                .b("是否重新提交评论？").c("取消提交").d("重新提交").a(true).a(new CommentFailureCancelListener(this)).b(
						new CommentFailureRetryListener(this, this.content)).show();
	}
}
