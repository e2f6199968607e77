/*
 * Cancel handler for the add-like network error dialog; it only closes the dialog, so no retry is
 * made.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeErrorBackListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeAddResponseListener outer;

    LikeErrorBackListener(LikeAddResponseListener listener) {
        this.outer = listener;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
