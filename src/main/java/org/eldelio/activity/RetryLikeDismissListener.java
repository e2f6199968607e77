/*
 * Cancel button of the retry alert shown after a failed like; it only closes the alert, so nothing
 * is resent.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RetryLikeDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseListener owner;

    RetryLikeDismissListener(final LikeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
