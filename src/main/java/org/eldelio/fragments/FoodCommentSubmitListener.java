/*
 * Click handler for the food comment send button. It checks the saved login flag, validates the
 * typed text, and posts it with the saved user id and fragment.recipeId, with
 * FoodCommentPostResponseHandler taking the reply. A user who is not logged in is sent to
 * LoginActivity and nothing is posted.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

import org.eldelio.activity.LoginActivity;

class FoodCommentSubmitListener implements View.OnClickListener {
	final FoodDetailFragment fragment;

	FoodCommentSubmitListener(FoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.userPrefs.getBoolean("isLogin", false)) {
			checkAndSubmit(fragment.commentEdit.getText().toString());
		} else {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivity(intent);
		}
		// This flag is cleared after every click, whether the comment was posted, rejected, or the
		// login screen opened.
		fragment.isSending = false;
	}

	private void checkAndSubmit(String commentContent) {
		// Only the exact empty string is rejected; a comment of just spaces is posted as typed.
		if (commentContent.equals("")) {
			Toast.makeText(fragment.getActivity(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// A missing saved id is sent as an empty user_id.
			String id = fragment.userPrefs.getString("id", "");
			String recipeId = fragment.recipeId;
			postComment(id, recipeId, commentContent);
		}
	}

	private void postComment(String userId, String recipeId, String commentContent) {
		AbRequestParams aParams = new AbRequestParams();
		aParams.put("user_id", userId);
		aParams.put("parent_id", recipeId);
		// type_id is fixed at 7 here, while ZixunCommentSubmitListener sends 4 to the same
		// endpoint.
		aParams.put("type_id", "7");
		aParams.put("content", commentContent);
		fragment.httpClient.post("http://app.example/comment/new", aParams, new FoodCommentPostResponseHandler(this));
	}
}
