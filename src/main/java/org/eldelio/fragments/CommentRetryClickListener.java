/*
 * Confirm handler for the network-failure retry dialog: it dismisses the dialog and posts the same
 * comment text again, reading the user id from the fragment's prefs at click time and using an
 * empty id when none is stored.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CommentRetryClickListener implements SweetAlertDialog.OnSweetClickListener {
    final CommentPostListener parent;
    private final String content;

    CommentRetryClickListener(CommentPostListener parent, String content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        parent.fragment.postComment(parent.fragment.prefs.getString("id", ""), parent.fragment.parentId, this.content);
    }
}
