/*
 * Passed to the n that LikeResponseListener builds on network failure; invoking it only calls
 * dismiss, so nothing is resent.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikeErrorDismissListener implements r {
    final LikeResponseListener parent;

    LikeErrorDismissListener(LikeResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
