package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeAddRetryDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeAddResponseHandler parent;

    LikeAddRetryDismissListener(LikeAddResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
