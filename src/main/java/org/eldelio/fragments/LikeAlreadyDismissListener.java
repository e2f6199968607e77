package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeAlreadyDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeStatusListener parent;

    LikeAlreadyDismissListener(LikeStatusListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
