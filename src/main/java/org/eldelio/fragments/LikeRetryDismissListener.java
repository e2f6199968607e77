/*
 * Cancel button of the like retry prompt. It closes the prompt and sends no further request, so
 * the like is not attempted again.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeRetryDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeAddResponseListener2 owner;

    LikeRetryDismissListener(LikeAddResponseListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
