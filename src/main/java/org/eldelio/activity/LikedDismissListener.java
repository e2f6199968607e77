/*
 * Back-button handler for the already-liked dialog; it closes the dialog and leaves the like in
 * place.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikedDismissListener implements r {
    final LikeCheckResponseHandler parent;

    LikedDismissListener(LikeCheckResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
