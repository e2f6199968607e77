/*
 * Confirm button of the network-failure prompt after a like attempt. It closes the prompt and
 * calls requestLike again with the current user id and the fragment's parentId, without checking
 * login again.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeRetryConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeAddResponseListener2 owner;

    LikeRetryConfirmListener(LikeAddResponseListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
        this.owner.owner.requestLike(this.owner.owner.owner.owner.owner.userPrefs.getString("id", ""), this.owner.owner.owner.owner.owner.parentId, "2");
    }
}
