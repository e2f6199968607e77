/*
 * Handles the comment send button. Logged-in users (prefs "isLogin") have the input text posted,
 * and others are sent to LoginActivity. The post goes through activity.httpClient, and
 * ZixunCommentPostResponseListener handles the result.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class ZixunCommentsSubmitListener implements View.OnClickListener {
    final ZixunCommentsActivity activity;

    ZixunCommentsSubmitListener(ZixunCommentsActivity activity) {
        this.activity = activity;
    }

    private void submitComment(String content) {
        // Only the exact empty string is rejected; whitespace-only text is posted.
        if (content.equals("")) {
            Toast.makeText(activity.context, "\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id comes from prefs "id", or "" when it is missing.
        postComment(activity.prefs.getString("id", ""), activity.parentId, content);
    }

    private void postComment(String userId, String parentId, String content) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", userId);
        params.put("parent_id", parentId);
        params.put("content", content);
        // Sent as form fields user_id, parent_id and content.
        activity.httpClient.post("http://api-host.example/news/comment", params, new ZixunCommentPostResponseListener(this));
    }

    @Override
    public void onClick(View view) {
        if (activity.prefs.getBoolean("isLogin", false)) {
            submitComment(activity.inputEdit.getText().toString());
        } else {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
        }
    }
}
