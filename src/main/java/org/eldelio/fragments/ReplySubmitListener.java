/*
 * Submits a reply from a TaolunDetailFragment. onClick checks the login flag and submitComment
 * rejects empty text with a toast. postComment then sends the comment through the fragment's
 * shared httpClient, and CommentPostListener2 handles the dialog and the refresh.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

import org.eldelio.activity.LoginActivity;

class ReplySubmitListener implements View.OnClickListener {
	final TaolunDetailFragment fragment;

	ReplySubmitListener(TaolunDetailFragment taolundetailfragment) {
		super();
		fragment = taolundetailfragment;
	}

	/**
	 * The parameters are the user id, the parent topic id and the content; type_id is always 1 for
	 * comments sent from here.
	 */
	private void postComment(String s, String s1, String s2) {
		AbRequestParams abrequestparams = new AbRequestParams();
		abrequestparams.put("user_id", s);
		abrequestparams.put("parent_id", s1);
		abrequestparams.put("type_id", "1");
		abrequestparams.put("content", s2);
		fragment.httpClient.post("http://app-server.example/comment/new", abrequestparams, new CommentPostListener2(this));
	}

	private void submitComment(String s) {
		// Only the exact empty string is rejected, so text made only of spaces is still posted.
		if (s.equals("")) {
			Toast.makeText(fragment.getActivity(), "\u8f93\u5165\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
		} else {
			// A missing id preference is sent as an empty string.
			String s1 = fragment.userPrefs.getString("id", "");
			postComment(s1, fragment.topicId, s);
		}
	}

	public void onClick(View view) {
		if (fragment.userPrefs.getBoolean("isLogin", false)) {
			String s = fragment.commentEdit.getText().toString();
			submitComment(s);
		} else {
			android.support.v4.app.FragmentActivity fragmentactivity = fragment.getActivity();
			Intent intent = new Intent(fragmentactivity, LoginActivity.class);
			fragment.startActivity(intent);
		}
		// isReplying is reset on every tap, whether the comment was posted, rejected, or the user
		// was sent to log in.
		fragment.isReplying = false;
	}
}
