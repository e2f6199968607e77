/*
 * Handles the cancel button of the "already liked" prompt by closing the dialog. The existing like
 * is kept and no request is sent.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeExistsDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final ZixunLikeResponseListener owner;

    LikeExistsDismissListener(ZixunLikeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
