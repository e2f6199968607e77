package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeAddRetryListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeAddResponseHandler parent;

    LikeAddRetryListener(LikeAddResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        parent.parent.postLike(parent.parent.parent.parent.activity.userPrefs.getString("id", ""),
                parent.parent.parent.parent.activity.parentId, "2");
    }
}
