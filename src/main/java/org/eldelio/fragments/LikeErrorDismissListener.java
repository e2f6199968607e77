package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseListener parent;

    LikeErrorDismissListener(LikeResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
