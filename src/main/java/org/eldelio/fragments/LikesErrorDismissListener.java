package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikesErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LikesListResponseListener parent;

    LikesErrorDismissListener(LikesListResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
