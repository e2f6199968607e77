/*
 * Cancel button of the retry alert shown after a failed like removal; it only closes the alert and
 * ends the flow without a new request.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RetryCancelDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final CancelLikeResponseListener owner;


    RetryCancelDismissListener(final CancelLikeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
