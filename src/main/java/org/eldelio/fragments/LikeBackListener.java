/*
 * Cancel handler for the "not liked yet, add a like?" dialog; it only dismisses the dialog.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeBackListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseListener2 outer;

    LikeBackListener(LikeResponseListener2 listener) {
        this.outer = listener;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
