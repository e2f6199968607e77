/*
 * Closes the "not liked yet, add one?" prompt when the user declines, so no like_add request is
 * sent.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeDialogDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final ZixunLikeResponseListener responseListener;

    LikeDialogDismissListener(ZixunLikeResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.cancel();
    }
}
