/*
 * Cancel-button handler for the add-like retry dialog; it only closes the dialog, so nothing is
 * resent.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikeAddRetryDismissListener implements r {
    final LikeAddResponseHandler parent;

    LikeAddRetryDismissListener(LikeAddResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
