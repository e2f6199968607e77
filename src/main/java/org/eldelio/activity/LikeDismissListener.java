/*
 * Back-button handler for the not-yet-liked dialog; it closes the dialog without sending any
 * request.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikeDismissListener implements r {
    final LikeCheckResponseHandler parent;

    LikeDismissListener(LikeCheckResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.cancel();
    }
}
