/*
 * Resends the like_del request when the user chooses to retry after a network failure, closing the
 * error dialog first.
 */
package org.eldelio.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LikeCancelRetryListener implements SweetAlertDialog.OnSweetClickListener {
    final LikeCancelResponseListener responseListener;

    LikeCancelRetryListener(LikeCancelResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.cancel();
        // The user id and newsId are read again from the activity at this point, so the retry uses
        // their current values rather than those of the failed request.
        responseListener.confirmListener.cancelLike(responseListener.confirmListener.responseListener.clickListener.activity.userPrefs.getString("id", ""),
                responseListener.confirmListener.responseListener.clickListener.activity.newsId,
                "2");
    }
}
