/*
 * Starts the like flow on tap. For a logged-in user it asks the liked endpoint whether this newsId
 * is already liked, and ZixunLikeResponseListener then offers to add or remove the like.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class ShakeZixunLikeClickListener implements View.OnClickListener {
    final ShakeZixunActivity activity;

    ShakeZixunLikeClickListener(ShakeZixunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userPrefs.getBoolean("isLogin", false)) {
            AbRequestParams params = new AbRequestParams();
            params.put("user_id", activity.userPrefs.getString("id", ""));
            params.put("parent_id", activity.newsId);
            // This matches the type later sent by the like_add and like_del requests.
            params.put("type", "2");
            activity.httpClient.post("http://app-server.example/comm/liked", params, new ZixunLikeResponseListener(this));
        } else {
            Toast.makeText(activity.appContext, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
        }
    }
}
