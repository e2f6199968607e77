/*
 * Cancel-button handler for the like-removal retry dialog; it only closes the dialog, so nothing
 * is resent.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class CancelLikeRetryDismissListener implements r {
    final CancelLikeResponseHandler parent;

    CancelLikeRetryDismissListener(CancelLikeResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
