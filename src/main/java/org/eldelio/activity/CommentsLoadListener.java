/*
 * Rebuilds ShakeZixunActivity's comments list from the comment response. The list is cleared
 * first, so each reply replaces the earlier content. The bodies "null" or "0" show the empty-state
 * title and hide the count row. Any other body is parsed as a JSON array of comment rows.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Country;
import org.eldelio.util.ListUtil;

/**
 * 接收评论加载
 */
class CommentsLoadListener extends AbStringHttpResponseListener {
	final ShakeZixunActivity activity;

	CommentsLoadListener(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.comments.clear();
		try {
			if (content.equals("null") || content.equals("0")) {
				// 没有评论
				activity.commentTitle.setText("暂无评论");
				activity.commentCountLayout.setVisibility(View.INVISIBLE);
				activity.commentAdapter.notifyDataSetChanged();
				// setListViewHeight runs after the adapter update in both branches, so the list's
				// height follows the new row count.
				ListUtil.setListViewHeight(activity.commentList);
			} else {
				activity.commentTitle.setText("全部评论");
				activity.commentCountLayout.setVisibility(View.VISIBLE);
				JSONArray comments = new JSONArray(content);
				for (int i = 0; i < comments.length(); i++) {
					JSONObject row = comments.getJSONObject(i);
					String commentIderId = row.getString("userId");
					String commentAvatar = row.getString("cavatar");
					String commentUser = row.getString("cuser");
					String comment = row.getString("content");
					String commentTime = row.getString("ctime");

					// Country serves as the comment holder: country is the text, region the user
					// name, name the avatar, currency the time and code the commenter id. The
					// adapter must read the same mapping.
					Country item = new Country();
					item.setCountry(comment);
					item.setRegion(commentUser);
					item.setName(commentAvatar);
					item.setCurrency(commentTime);
					item.setCode(commentIderId);

					activity.comments.add(item);
				}
				activity.commentAdapter.notifyDataSetChanged();
				ListUtil.setListViewHeight(activity.commentList);
			}

		} catch (JSONException e) {
			// A malformed row ends parsing; rows added before it stay in the list and are still
			// shown.
			e.printStackTrace();
			activity.commentAdapter.notifyDataSetChanged();
		}
		activity.commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
	}
}
