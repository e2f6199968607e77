/*
 * Handles the send button on the comments screen. A logged-in user's input is checked for
 * emptiness and posted, while a logged-out user is sent to LoginActivity. The post carries the
 * stored user id and the activity's parentId, and its reply goes to PostCommentListener, which
 * reaches back through this listener's activity field.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class SendCommentListener implements View.OnClickListener {
	final TaolunCommentsActivity activity;

	SendCommentListener(final TaolunCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.userPrefs.getBoolean("isLogin", false)) {
			final String comment = activity.inputEditText.getText().toString();
			submitComment(comment);
		} else {
			activity.startActivity(new Intent(activity.context, LoginActivity.class));
		}
	}

	private void submitComment(final String comment) {
		// Only an exactly empty string is refused; input made only of whitespace is still posted.
		if (comment.equals("")) {
			Toast.makeText(activity.context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// If no id is stored, an empty string is sent as the user id.
			postComment(activity.userPrefs.getString("id", ""), activity.parentId, comment);
		}
	}

	/**
	 * @param userId   userId
	 * @param parentId 评论的所属帖子id
	 * @param comment  评论内容
	 */
	private void postComment(final String userId, final String parentId, final String comment) {
		final AbRequestParams params = new AbRequestParams();
		final String url = "http://forum.example/topic/comment";
		params.put("user_id", userId);
		params.put("parent_id", parentId);
		params.put("content", comment);
		activity.httpUtil.post(url, params, new PostCommentListener(this));
	}

}
