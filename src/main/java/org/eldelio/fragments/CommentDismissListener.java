/*
 * Cancel handler for the retry dialog that CommentPostListener shows when the server rejects a
 * comment; it only dismisses the dialog and posts nothing.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CommentDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final CommentPostListener parent;

    CommentDismissListener(CommentPostListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
