/*
 * Confirm step for removing a like, passed to the n built for reply "2". When invoked it calls
 * dismiss and, if isLogin is still true at that moment, sends an unlike request; otherwise it
 * shows the login toast.
 */
package org.eldelio.fragments;

import android.widget.Toast;

import com.cc.http.AbRequestParams;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class UnlikeConfirmListener implements r {
    final LikeStatusListener parent;

    UnlikeConfirmListener(LikeStatusListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        if(parent.parent.fragment.preferences.getBoolean("isLogin", false)) {
            sendUnlike(parent.parent.fragment.preferences.getString("id", ""), parent.parent.fragment.parentId, "5");
        } else {
            Toast.makeText(parent.parent.fragment.getActivity(), "请登录示例社区后点赞...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts user_id, parent_id and type to the delete URL. UnlikeRetryListener calls this method
     * again to resend after a network failure, reaching it as parent.parent.
     */
    final void sendUnlike(String userId, String parentId, String type) {
        AbRequestParams requestParams = new AbRequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("parent_id", parentId);
        requestParams.put("type", type);
        parent.parent.fragment.httpUtil.post("http://service.example/comm/like_del", requestParams, new UnlikeResponseListener(this));
    }
}
