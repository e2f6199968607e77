/*
 * Cancel button of the unlike retry prompt. It closes the prompt and sends no further request, so
 * the unlike is not attempted again.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class UnlikeRetryDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final UnlikeResponseListener3 owner;

    UnlikeRetryDismissListener(UnlikeResponseListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
    }
}
