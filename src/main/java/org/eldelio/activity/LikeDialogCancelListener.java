/*
 * Closes the "already liked, remove it?" prompt when the user declines, leaving the existing like
 * in place and sending no request.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeDialogCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final ZixunLikeResponseListener responseListener;

    LikeDialogCancelListener(ZixunLikeResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.cancel();
    }
}
