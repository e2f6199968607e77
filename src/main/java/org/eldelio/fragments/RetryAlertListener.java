/*
 * Confirm action of the comment-load failure alert. It closes the alert and requests the comments
 * again with the same parentId and type 6, so another failure shows a new alert.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RetryAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final CommentListResponseListener owner;

    RetryAlertListener(CommentListResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();
        owner.fragment.loadComments(owner.fragment.parentId, "6");
    }
}
