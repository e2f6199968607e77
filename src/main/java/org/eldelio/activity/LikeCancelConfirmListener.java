/*
 * Runs when the user confirms removing an existing like. It closes the prompt, rechecks login, and
 * posts a like_del request whose reply goes to LikeCancelResponseListener.
 */
package org.eldelio.activity;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbRequestParams;

class LikeCancelConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ZixunLikeResponseListener responseListener;

    LikeCancelConfirmListener(ZixunLikeResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.cancel();
        // Login is read again at confirm time rather than carried over from the earlier liked
        // query. When the flag is false only a toast is shown and no request is sent.
        if (responseListener.clickListener.activity.userPrefs.getBoolean("isLogin", false)) {
            cancelLike(
                    responseListener.clickListener.activity.userPrefs.getString("id", ""),
                    responseListener.clickListener.activity.newsId,
                    "2");
        } else {
            Toast.makeText(responseListener.clickListener.activity.appContext, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Kept apart from onClick so LikeCancelRetryListener can resend the same request after a
     * network failure. Both callers pass newsId as parent_id and "2" as type.
     */
    final void cancelLike(String userId, String parentId, String type) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", userId);
        params.put("parent_id", parentId);
        params.put("type", type);
        responseListener.clickListener.activity.httpClient.post("http://app-server.example/comm/like_del", params, new LikeCancelResponseListener(this));
    }
}
