/*
 * Sends the typed comment for ShakeZixunActivity. A logged-in user with non-empty text triggers a
 * POST of the user id, newsId, type 4 and the text, and CommentPostListener2 handles the result. A
 * logged-out user is sent to LoginActivity instead. emojiOpen is reset on every click in both
 * cases.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class SendCommentClickListener2 implements View.OnClickListener {
	final ShakeZixunActivity activity;

	SendCommentClickListener2(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onClick(View v) {
		boolean isLogin = activity.userPrefs.getBoolean("isLogin", false);
		if (isLogin) {
			validateAndSend(activity.inputEdit.getText().toString());
		} else {
			activity.startActivity(new Intent(activity.appContext, LoginActivity.class));
		}
		activity.emojiOpen = false;
	}

	private void validateAndSend(String message) {
		// Only the exact empty string is rejected; text made only of spaces is still posted.
		if (message.equals("")) {
			Toast.makeText(activity.appContext, "输入内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			postComment(activity.userPrefs.getString("id", ""), activity.newsId, message);
		}
	}

	/**
	 * POST评论到服务器
	 *
	 * @param parentId
	 *            当前资讯ID
	 */
	private void postComment(String idid, String parentId, String comment) {
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", idid);
		params.put("parent_id", parentId);
		params.put("type_id", "4");
		params.put("content", comment);

		activity.httpClient.post("http://app.example/comment/new", params, new CommentPostListener2(this));
	}

}
