package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class UnlikeRetryListener implements SweetAlertDialog.OnSweetClickListener {
    final UnlikeResponseListener parent;

    UnlikeRetryListener(UnlikeResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        parent.parent.sendUnlike(parent.parent.parent.parent.fragment.preferences.getString("id", ""), parent.parent.parent.parent.fragment.parentId, "5");
    }
}
