/*
 * Sends the text of writeEditText as a comment. A logged-in user's comment is posted with their
 * id, the article id and owner.typeId, and SubmitCommentListener handles the reply. Other users
 * are sent to LoginActivity instead. Empty text is stopped with a toast before any request is
 * made.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

import org.eldelio.activity.LoginActivity;

class CommentSubmitClickListener implements OnClickListener {
	CommentSubmitClickListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
    final HumourDetailFragment owner;
	@Override
	public void onClick(View v) {
		if (owner.userPrefs.getBoolean("isLogin", false)) {
			sendComment(owner.writeEditText.getText().toString());
		} else {
			Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
			owner.startActivity(intent);
		}
		// Cleared on every click, whichever branch ran, before any reply arrives.
		owner.submitting = false;
	}

	private void sendComment(String content) {
		// Only an exactly empty string is refused; text made only of spaces is still posted.
		if (content.equals("")) {
			Toast.makeText(owner.getActivity(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			postComment(owner.userPrefs.getString("id", ""), owner.articleId, content);
		}
	}
	private void postComment(String user_id, String parent_id, String content) {
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", user_id);
		params.put("parent_id", parent_id);
		params.put("type_id", owner.typeId);
		params.put("content", content);
		Log.i("123", "params===>" + params);
		owner.httpClient.post("http://eldelio.org/comment/new", params, new SubmitCommentListener(this));
	}
}
