package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeRetryListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseListener parent;

    LikeRetryListener(LikeResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        parent.parent.sendLike(parent.parent.parent.parent.fragment.preferences.getString("id", ""), parent.parent.parent.parent.fragment.parentId, "5");
    }
}
