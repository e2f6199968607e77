package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeCheckResponseHandler parent;

    LikeDismissListener(LikeCheckResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
