package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikesRetryListener implements SweetAlertDialog.OnSweetClickListener {
    final LikesListResponseListener parent;

    LikesRetryListener(LikesListResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        parent.fragment.fetchLikes(parent.fragment.parentId, "5");
    }
}
