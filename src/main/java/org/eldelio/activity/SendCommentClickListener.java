/*
 * Handles the send button: a logged-in user's input is posted as a comment on the current topic;
 * otherwise LoginActivity opens. CommentPostResponseListener handles the post's progress and
 * result, reaching the activity through this listener.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class SendCommentClickListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    SendCommentClickListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    private void sendComment(String content) {
            // Only the exact empty string is rejected; input made only of whitespace is posted as
            // is.
            if(content.equals("")) {
                Toast.makeText(this.activity.appContext, "输入内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String userId = this.activity.userPrefs.getString("id", "");
                this.postComment(userId, this.activity.topicId, content);
            }

        }

        private void postComment(String userId, String parentId, String content) {
            AbRequestParams params = new AbRequestParams();
            // user_id falls back to an empty string when no id is stored. parent_id is the topic
            // id, and type_id is fixed at 1.
            params.put("user_id", userId);
            params.put("parent_id", parentId);
            params.put("type_id", "1");
            params.put("content", content);
            this.activity.httpUtil.post("http://forum.example/comment/new", params, new CommentPostResponseListener(this));
        }

    @Override
    public void onClick(View view) {
        if(this.activity.userPrefs.getBoolean("isLogin", false)) {
            String content = this.activity.editText.getText().toString();
            this.sendComment(content);
        } else {
            this.activity.startActivity(new Intent(this.activity.appContext, LoginActivity.class));
        }

        // isSending is cleared in both branches, right after the request is started rather than
        // when it finishes.
        this.activity.isSending = false;
    }
}
