package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CancelLikeRetryListener implements SweetAlertDialog.OnSweetClickListener {
    final CancelLikeResponseHandler parent;

    CancelLikeRetryListener(CancelLikeResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        parent.parent.postCancelLike(parent.parent.parent.parent.activity.userPrefs.getString("id", ""),
                parent.parent.parent.parent.activity.parentId, "2");
    }
}
