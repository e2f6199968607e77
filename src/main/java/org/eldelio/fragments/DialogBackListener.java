/*
 * Cancel handler for the "already liked, remove the like?" dialog; it only closes the dialog and
 * sends no request.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DialogBackListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseListener2 outer;

    DialogBackListener(LikeResponseListener2 listener) {
        this.outer = listener;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
