/*
 * Passed to the n that LikesListResponseListener builds when fetching likes fails; invoking it
 * only calls dismiss, so the list is left unchanged.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikesErrorDismissListener implements r {
    final LikesListResponseListener parent;

    LikesErrorDismissListener(LikesListResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
