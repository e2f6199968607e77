/*
 * Retry handler on the unlike network error dialog; it closes the dialog and posts the remove
 * request again through UnlikeConfirmListener2.sendUnlike.
 */
package org.eldelio.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RetryUnlikeListener implements SweetAlertDialog.OnSweetClickListener {
    final UnlikeResponseListener2 outer;

    RetryUnlikeListener(UnlikeResponseListener2 listener) {
        this.outer = listener;
    }

    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
        // Type is always "1" on retry, the same value the first unlike request sends, and login is
        // not rechecked before resending.
        this.outer.outer.sendUnlike(this.outer.outer.outer.outer.outer.userPrefs.getString("id", ""), this.outer.outer.outer.outer.outer.topicId, "1");
    }
}
