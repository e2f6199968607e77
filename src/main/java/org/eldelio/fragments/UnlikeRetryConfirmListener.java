/*
 * Confirm button of the network-failure prompt after an unlike attempt. It closes the prompt and
 * calls requestUnlike again with the current user id and parentId, without checking login again.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class UnlikeRetryConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final UnlikeResponseListener3 owner;

    UnlikeRetryConfirmListener(UnlikeResponseListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
        this.owner.owner.requestUnlike(this.owner.owner.owner.owner.owner.userPrefs.getString("id", ""), this.owner.owner.owner.owner.owner.parentId, "2");
    }
}
