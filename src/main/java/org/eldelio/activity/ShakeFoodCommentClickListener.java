/*
 * Comment button handler for ShakeFoodActivity. A logged-in user has the edit text posted as a
 * comment on the current recipe; anyone else is sent to LoginActivity. The post goes through
 * activity.httpUtil with ShakeFoodCommentPostListener, which reports the result and reloads the
 * comments.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class ShakeFoodCommentClickListener implements View.OnClickListener {

    final ShakeFoodActivity activity;

    ShakeFoodCommentClickListener(ShakeFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) { // 点击按钮开始评论

        if (activity.preferences.getBoolean("isLogin", false)) {
            // 提交评论
            String comment_content = activity.editText.getText().toString();
            submitComment(comment_content);

        } else { // 没有登陆则打开登陆界面
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        // activity.loading is reset on every click, whichever branch ran.
        activity.loading = false;
    }

    private void submitComment(String content) {
        // Only an exactly empty string is rejected; text made only of spaces is still posted.
        if (content.equals("")) {
            Toast.makeText(activity, "输入内容不能为空", 0).show();
        } else {
            String userId = activity.preferences.getString("id", ""); // 当前登录用户id
            String parentId = activity.recipeId;
            postComment(userId, parentId, content);
        }
    }

    private void postComment(String id, String parentId, String content) {
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", id);
        params.put("parent_id", parentId);
        // type_id is the same fixed "7" for every comment sent from this screen. user_id is empty
        // when no id preference is saved.
        params.put("type_id", "7");
        params.put("content", content);

        activity.httpUtil.post("http://api.example/comment/new", params,
                new ShakeFoodCommentPostListener(this));
    }
}
