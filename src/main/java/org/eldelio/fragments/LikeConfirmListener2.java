/*
 * Confirm handler for the "add a like?" dialog; it checks login again and sends the add-like
 * request. sendLike is also reused by RetryLikeListener, so a retry after a network failure posts
 * the same parameters again.
 */
package org.eldelio.fragments;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cc.http.AbRequestParams;

class LikeConfirmListener2 implements SweetAlertDialog.OnSweetClickListener {
    final LikeResponseListener2 outer;

    LikeConfirmListener2(LikeResponseListener2 listener) {
        this.outer = listener;
    }

    /**
     * Posts user_id, parent_id and type to the like_add endpoint; LikeAddResponseListener handles
     * the reply and can call back here to retry.
     */
    final void sendLike(String userId, String parentId, String type) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", userId);
        params.put("parent_id", parentId);
        params.put("type", type);
        this.outer.outer.outer.httpClient.post("http://community.example/comm/like_add", params, new LikeAddResponseListener(this));
    }

    public void onClick(SweetAlertDialog dialog) {
        // The prompt is closed before the request so the loading dialog shown in
        // LikeAddResponseListener.onStart is not covered by it.
        dialog.cancel();
        if(this.outer.outer.outer.userPrefs.getBoolean("isLogin", false)) {
            this.sendLike(this.outer.outer.outer.userPrefs.getString("id", ""), this.outer.outer.outer.topicId, "1");
        } else {
            Toast.makeText(this.outer.outer.outer.getActivity(), "请登录示例社区后点赞...", Toast.LENGTH_SHORT).show();
        }

    }
}
