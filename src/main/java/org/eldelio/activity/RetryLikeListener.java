/*
 * Confirm button of the like retry alert. It closes the alert and calls postLike again with the
 * current stored user id and topicId, without rechecking login.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RetryLikeListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseListener owner;

    RetryLikeListener(final LikeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        owner.owner.postLike(owner.owner.owner.owner.activity.userPrefs.getString("id", ""), owner.owner.owner.owner.activity.topicId, "1");

    }
}
