/*
 * Retry handler for a failed likes fetch: it calls dismiss on its n, then runs fetchLikes again
 * for the same parentId with type "5".
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikesRetryListener implements r {
    final LikesListResponseListener parent;

    LikesRetryListener(LikesListResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        parent.fragment.fetchLikes(parent.fragment.parentId, "5");
    }
}
