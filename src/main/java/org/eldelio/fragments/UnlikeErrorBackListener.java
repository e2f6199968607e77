/*
 * Cancel handler for the unlike network error dialog; it only closes the dialog and makes no
 * retry.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class UnlikeErrorBackListener implements SweetAlertDialog.OnSweetClickListener {
    final UnlikeResponseListener2 outer;

    UnlikeErrorBackListener(UnlikeResponseListener2 listener) {
        this.outer = listener;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
