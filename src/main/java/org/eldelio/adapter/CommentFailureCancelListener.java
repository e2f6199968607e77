/*
 * Closes the retry prompt that appears after a comment request fails at the network level, and
 * sends nothing again.
 */
package org.eldelio.adapter;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class CommentFailureCancelListener implements OnSweetClickListener {
	final PostCommentResponseListener owner;

	CommentFailureCancelListener(PostCommentResponseListener postCommentResponseListener) {
		this.owner = postCommentResponseListener;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
	}
}
