/*
 * Cancel handler for the retry dialog shown after a comment post fails on the network; it only
 * dismisses that dialog.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CommentCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final CommentPostListener parent;

    CommentCancelListener(CommentPostListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
