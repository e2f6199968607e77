package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class CommentDismissListener implements r {
    final CommentPostListener parent;

    CommentDismissListener(CommentPostListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
