/*
 * Resends a comment that the server answered with an empty or "0" reply, once the user accepts the
 * retry prompt.
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import org.eldelio.model.Address;

class CommentRetryListener implements OnSweetClickListener {
	final PostCommentResponseListener owner;
	private final Address comment;
	private final String content;

	CommentRetryListener(PostCommentResponseListener postCommentResponseListener, Address comment, String content) {
		this.owner = postCommentResponseListener;
		this.comment = comment;
		this.content = content;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
		// owner.owner is the PostCommentDialogListener, so the retry builds a fresh request and a
		// new PostCommentResponseListener for the same item.
		owner.owner.postComment(owner.owner.owner.adapter.preferences.getString("id", ""), comment.getCountry(), content);
	}
}
