/*
 * Handles the cancel button of the "not liked yet" prompt by closing the dialog. No request is
 * sent and nothing in the fragment changes.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeAbsentDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final ZixunLikeResponseListener owner;

    LikeAbsentDismissListener(ZixunLikeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
