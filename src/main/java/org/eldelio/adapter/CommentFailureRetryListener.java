/*
 * Resends a comment after a network failure, reusing the text kept from the first attempt.
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class CommentFailureRetryListener implements OnSweetClickListener {
	final PostCommentResponseListener owner;
	private final String content;

	CommentFailureRetryListener(PostCommentResponseListener postCommentResponseListener, String content) {
		this.owner = postCommentResponseListener;
		this.content = content;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismissWithAnimation();
		// Unlike CommentRetryListener, this call sends the adapter's themeId as the parent id
		// instead of the item's getCountry value.
		owner.owner.postComment(owner.owner.owner.adapter.preferences.getString("id", ""), owner.owner.owner.adapter.themeId, content);
	}
}
