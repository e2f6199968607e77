package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class UnlikeErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final UnlikeResponseListener parent;

    UnlikeErrorDismissListener(UnlikeResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
