package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class CommentRetryClickListener implements r {
    final CommentPostListener parent;
    private final String content;

    CommentRetryClickListener(CommentPostListener parent, String content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        parent.fragment.postComment(parent.fragment.prefs.getString("id", ""), parent.fragment.parentId, this.content);
    }
}
