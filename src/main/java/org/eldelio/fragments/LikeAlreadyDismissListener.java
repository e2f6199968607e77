/*
 * Passed to the n that LikeStatusListener builds for reply "2"; when invoked, it only calls
 * dismiss on the n it receives.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikeAlreadyDismissListener implements r {
    final LikeStatusListener parent;

    LikeAlreadyDismissListener(LikeStatusListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
