/*
 * Closes the prompt that appears when the server rejects a comment, so the rejected text is not
 * sent again.
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class CommentRetryCancelListener implements OnSweetClickListener {
	final PostCommentResponseListener owner;

	CommentRetryCancelListener(PostCommentResponseListener postCommentResponseListener) {
		this.owner = postCommentResponseListener;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
