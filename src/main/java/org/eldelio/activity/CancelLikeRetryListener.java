/*
 * Confirm-button handler for the like-removal retry dialog. It closes the dialog and calls
 * postCancelLike again, rereading the user id and item id from the activity.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class CancelLikeRetryListener implements r {
    final CancelLikeResponseHandler parent;

    CancelLikeRetryListener(CancelLikeResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.cancel();
        parent.parent.postCancelLike(parent.parent.parent.parent.activity.userPrefs.getString("id", ""),
                parent.parent.parent.parent.activity.parentId, "2");
    }
}
