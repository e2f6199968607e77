/*
 * Closes the network-error dialog after a failed like_del request and takes no other action, so
 * the cancel-like request is not resent.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeCancelRetryCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeCancelResponseListener responseListener;

    LikeCancelRetryCancelListener(LikeCancelResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.cancel();
    }
}
