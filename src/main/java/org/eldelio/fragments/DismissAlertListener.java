/*
 * Cancel action of the comment-load failure alert. It only closes the dialog and does not retry
 * the load.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final CommentListResponseListener owner;

    DismissAlertListener(CommentListResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
