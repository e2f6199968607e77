/*
 * Retry handler on the add-like network error dialog; it closes the dialog and sends the like
 * request again through LikeConfirmListener2.sendLike.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RetryLikeListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeAddResponseListener outer;

    RetryLikeListener(LikeAddResponseListener listener) {
        this.outer = listener;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
        // The retry takes the user id from prefs without rechecking "isLogin", and five outer hops
        // reach the fragment: this listener, LikeAddResponseListener, LikeConfirmListener2,
        // LikeResponseListener2, LikeClickListener2.
        this.outer.outer.sendLike(this.outer.outer.outer.outer.outer.userPrefs.getString("id", ""), this.outer.outer.outer.outer.outer.topicId, "1");
    }
}
