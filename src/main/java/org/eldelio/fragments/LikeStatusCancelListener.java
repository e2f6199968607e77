/*
 * Passed to the n that LikeStatusListener builds for reply "1"; invoking it only calls dismiss, so
 * no like is sent.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikeStatusCancelListener implements r {
    final LikeStatusListener parent;

    LikeStatusCancelListener(LikeStatusListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
