/*
 * Retry handler for a failed unlike: it calls dismiss on its n, then resends through the same
 * UnlikeConfirmListener.sendUnlike using the currently stored id, without checking isLogin again.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class UnlikeRetryListener implements r {
    final UnlikeResponseListener parent;

    UnlikeRetryListener(UnlikeResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        parent.parent.sendUnlike(parent.parent.parent.parent.fragment.preferences.getString("id", ""), parent.parent.parent.parent.fragment.parentId, "5");
    }
}
