/*
 * Handles the confirm button of the prompt shown when the item is not yet liked. It closes the
 * dialog, checks login again and posts a like_add request, whose outcome LikeAddResponseListener2
 * reports. requestLike is also the method the retry prompt calls again after a network failure.
 */
package org.eldelio.fragments;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbRequestParams;

class LikeAddConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final ZixunLikeResponseListener owner;

    LikeAddConfirmListener(ZixunLikeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.cancel();
        // The owner chain runs back through ZixunLikeResponseListener and ZixunLikeClickListener
        // to the detail fragment, which holds the preferences, parentId and the shared HTTP
        // client.
        if (this.owner.owner.owner.userPrefs.getBoolean("isLogin", false)) {
            this.requestLike(this.owner.owner.owner.userPrefs.getString("id", ""), this.owner.owner.owner.parentId, "2");
        } else {
            Toast.makeText(this.owner.owner.owner.getActivity(), "请登录学习园后点赞...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Kept apart from onClick so LikeRetryConfirmListener can resend the same user id, parentId
     * and type "2" without showing the prompt again.
     */
    final void requestLike(String userId, String parentId, String type) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", userId);
        params.put("parent_id", parentId);
        params.put("type", type);
        this.owner.owner.owner.httpClient.post("http://learn-site.example/comm/like_add", params, new LikeAddResponseListener2(this));
    }
}
