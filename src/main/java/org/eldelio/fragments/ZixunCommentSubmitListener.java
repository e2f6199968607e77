/*
 * Click handler for the news comment send button. When the saved login flag is set, it validates
 * the input and posts it with the saved user id and fragment.parentId, with
 * ZixunCommentPostResponseHandler taking the reply. Without login it opens LoginActivity and posts
 * nothing.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

import org.eldelio.activity.LoginActivity;

/**
 * 资讯评论提交按钮监听器
 */
class ZixunCommentSubmitListener implements View.OnClickListener {
	final ZixunDetailFragment fragment;

	ZixunCommentSubmitListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.userPrefs.getBoolean("isLogin", false)) {
			checkAndSubmit(fragment.inputEditText.getText().toString());
		} else {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivity(intent);
		}
		// emojiPanelOpen is cleared after every click, whether or not anything was posted.
		fragment.emojiPanelOpen = false;
	}

	private void checkAndSubmit(String commentContent) {
		// Only the exact empty string is rejected; text made only of whitespace is sent.
		if (commentContent.equals("")) {
			Toast.makeText(fragment.getActivity(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// A missing saved id becomes an empty user_id.
			String userId = fragment.userPrefs.getString("id", "");
			String parentId = fragment.parentId;
			postComment(userId, parentId, commentContent);
		}
	}

	private void postComment(String userId, String parentId, String commentContent) {
		String url = "http://app.example/comment/new";
		AbRequestParams aParams = new AbRequestParams();
		aParams.put("user_id", userId);
		aParams.put("parent_id", parentId);
		// type_id is fixed at 4 here, while FoodCommentSubmitListener sends 7 to the same
		// endpoint.
		aParams.put("type_id", "4");
		aParams.put("content", commentContent);
		fragment.httpClient.post(url, aParams, new ZixunCommentPostResponseHandler(this));
	}
}
