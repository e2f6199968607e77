/*
 * Confirm-button handler for the add-like retry dialog. It closes the dialog and calls postLike
 * again, rereading the user id and item id from the activity.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class LikeAddRetryListener implements r {
    final LikeAddResponseHandler parent;

    LikeAddRetryListener(LikeAddResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.cancel();
        parent.parent.postLike(parent.parent.parent.parent.activity.userPrefs.getString("id", ""),
                parent.parent.parent.parent.activity.parentId, "2");
    }
}
