/*
 * Starts the like flow when the like button is clicked: a logged-in user triggers a status request
 * whose reply LikeResponseListener2 turns into a like or unlike prompt, and a logged-out user gets
 * a login toast.
 */
package org.eldelio.fragments;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class LikeClickListener2 implements View.OnClickListener {
    final TaolunDetailFragment outer;

    LikeClickListener2(TaolunDetailFragment fragment) {
        this.outer = fragment;
    }

    public void onClick(View view) {
        // Login state and the user id come from the fragment's userPrefs; a missing "isLogin"
        // counts as logged out.
        if(this.outer.userPrefs.getBoolean("isLogin", false)) {
            AbRequestParams params = new AbRequestParams();
            params.put("user_id", this.outer.userPrefs.getString("id", ""));
            params.put("parent_id", this.outer.topicId);
            params.put("type", "1");
            // This request only checks whether the user has already liked the topic; the actual
            // add or remove request is sent later, from the confirm dialog.
            this.outer.httpClient.post("http://community.example/comm/liked", params, new LikeResponseListener2(this));
        } else {
            Toast.makeText(this.outer.getActivity(), "请登录示例社区后点赞...", Toast.LENGTH_SHORT).show();
        }
    }
}
