package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeStatusCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeStatusListener parent;

    LikeStatusCancelListener(LikeStatusListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
