/*
 * Like-button handler. For a logged-in user, it asks the server whether the current item is
 * already liked, and LikeCheckResponseHandler then offers to add or cancel the like. Otherwise a
 * login prompt toast appears.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class ShakeHumourLikeListener implements View.OnClickListener {

    final ShakeHumourActivity activity;
    ShakeHumourLikeListener(ShakeHumourActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // The login flag defaults to false, so a missing preference counts as logged out.
        if (activity.userPrefs.getBoolean("isLogin", false)) {
            AbRequestParams params2 = new AbRequestParams();
            params2.put("user_id", activity.userPrefs.getString("id", ""));
            params2.put("parent_id", activity.parentId);
            params2.put("type", "2");
            activity.httpClient.post("http://site.example/comm/liked", params2,
                    new LikeCheckResponseHandler(this));
        } else {
            Toast.makeText(activity.context, "请登录法语角后点赞...", Toast.LENGTH_SHORT).show();
        }
    }

}
