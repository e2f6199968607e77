package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CancelLikeRetryDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final CancelLikeResponseHandler parent;

    CancelLikeRetryDismissListener(CancelLikeResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
