/*
 * Retry handler for a failed like: it calls dismiss on its n, then resends through the same
 * LikeConfirmListener.sendLike with the currently stored id, without checking isLogin again.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikeRetryListener implements r {
    final LikeResponseListener parent;

    LikeRetryListener(LikeResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        parent.parent.sendLike(parent.parent.parent.parent.fragment.preferences.getString("id", ""), parent.parent.parent.parent.fragment.parentId, "5");
    }
}
