/*
 * Passed to the n that UnlikeResponseListener builds on network failure; invoking it only calls
 * dismiss, so nothing is resent.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class UnlikeErrorDismissListener implements r {
    final UnlikeResponseListener parent;

    UnlikeErrorDismissListener(UnlikeResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
