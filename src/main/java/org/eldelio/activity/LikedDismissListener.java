package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikedDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeCheckResponseHandler parent;

    LikedDismissListener(LikeCheckResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
