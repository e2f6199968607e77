/*
 * Starts the like flow on ShakeTaolunActivity. For a logged-in user, the stored user id, the topic
 * id and type "1" are posted to the server. LikeResponseDialogListener then offers either a like
 * or an unlike dialog. Logged-out users only get a toast asking them to log in.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class LikeClickListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    LikeClickListener(final ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.userPrefs.getBoolean("isLogin", false)) {
            AbRequestParams params = new AbRequestParams();
            params.put("user_id", activity.userPrefs.getString("id", ""));
            params.put("parent_id", activity.topicId);
            params.put("type", "1");
            activity.httpUtil.post("http://forum.example/comm/liked", params, new LikeResponseDialogListener(this));
        } else {
            Toast.makeText(activity.appContext, "请登录论坛后点赞...", Toast.LENGTH_SHORT).show();
        }
    }
}
