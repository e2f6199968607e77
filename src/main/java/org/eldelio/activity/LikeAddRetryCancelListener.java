/*
 * Closes the network-error dialog raised after a failed add-like request and does nothing more, so
 * the like is not retried.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeAddRetryCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeAddResponseListener responseListener;

    LikeAddRetryCancelListener(LikeAddResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.cancel();
    }
}
