/*
 * Closes the not-yet-liked confirmation dialog. When the stored login flag is set, it posts a like
 * for the activity's current item with type "2"; otherwise it shows a login prompt toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

import com.cc.http.AbRequestParams;

class LikeAddConfirmListener implements r {
    final LikeCheckResponseHandler parent;

    LikeAddConfirmListener(LikeCheckResponseHandler h) {
        parent = h;
    }

    @Override
    public void onClick(n sweetAlertDialog) {
        sweetAlertDialog.cancel();
        if (parent.parent.activity.userPrefs.getBoolean("isLogin", false)) {
            postLike(parent.parent.activity.userPrefs.getString("id", ""),
                    parent.parent.activity.parentId, "2");
        } else {
            Toast.makeText(parent.parent.activity.context, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * LikeAddRetryListener also calls this after a network failure, resending the same user id,
     * item id and type. The result goes to LikeAddResponseHandler.
     */
    final void postLike(String userid, String parentid, String type) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", userid);
        params.put("parent_id", parentid);
        params.put("type", type);
        parent.parent.activity.httpClient.post("http://site.example/comm/like_add", params,
                new LikeAddResponseHandler(this));
    }
}
