/*
 * Send button for the comment box. A logged-in user's input is checked and posted as a new comment
 * with the activity's parentId and typeId, and CommentPostListener handles the reply. A logged-out
 * user is sent to LoginActivity instead.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class CommentSubmitClickListener implements View.OnClickListener {
    final ShakeHumourActivity activity;

    CommentSubmitClickListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    private void validateAndSend(final String content) {
        // A missing stored id is sent as an empty string.
        String userId = activity.userPrefs.getString("id", "");
        // Only an exactly empty string is rejected; any other text, spaces included, is posted.
        if (content.equals("")) {
            Toast.makeText(activity.context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            postComment(userId, activity.parentId, content);
        }
    }

    private void postComment(final String userId, final String topicId, final String content) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", userId);
        params.put("parent_id", topicId);
        params.put("type_id", activity.typeId);
        params.put("content", content);
        Log.i("123", "params===>" + params);
        activity.httpClient.post("http://forum.example/comment/new", params, new CommentPostListener(this));
    }

    @Override
    public void onClick(final View v) {
        if (activity.userPrefs.getBoolean("isLogin", false)) {
            validateAndSend(activity.inputEdit.getText().toString());
        } else {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
        }
        // isBusy is cleared on every click, in both branches and before any post completes.
        activity.isBusy = false;
    }
}
