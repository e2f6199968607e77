/*
 * Starts the like flow when the like button in the header of a LikesListFragment is tapped. If
 * isLogin is true in preferences, it posts user_id, parent_id and type "5" to a status URL, and
 * LikeStatusListener turns the reply into a like or unlike prompt. Otherwise it only shows a toast
 * asking the user to log in.
 */
package org.eldelio.fragments;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class LikeClickListener implements View.OnClickListener {
    final LikesListFragment fragment;

    LikeClickListener(LikesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.preferences.getBoolean("isLogin", false)) {
            AbRequestParams requestParams = new AbRequestParams();
            requestParams.put("user_id", fragment.preferences.getString("id", ""));
            requestParams.put("parent_id", fragment.parentId);
            requestParams.put("type", "5");
            fragment.httpUtil.post("http://service.example/comm/liked", requestParams, new LikeStatusListener(this));
        } else {
            Toast.makeText(fragment.getActivity(), "请登录示例社区后点赞...", Toast.LENGTH_SHORT).show();
        }
    }
}
