/*
 * Confirm button of the like-removal retry alert. It closes the alert and calls postCancelLike
 * again with the user id read from prefs at that moment and the activity's current topicId,
 * without rechecking login.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RetryCancelLikeListener implements SweetAlertDialog.OnSweetClickListener {
    final CancelLikeResponseListener owner;

    RetryCancelLikeListener(final CancelLikeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        owner.owner.postCancelLike(owner.owner.owner.owner.activity.userPrefs.getString("id", ""),
                owner.owner.owner.owner.activity.topicId, "1");
    }
}
