/*
 * Rebuilds FoodDetailFragment's comment list from a JSON array reply. It then notifies
 * commentAdapter and resizes commentList to its children with ListUtil. A body of "null" or "0"
 * means there are no comments: the header text says so and the divider is hidden. Failures and the
 * start and finish events are ignored.
 */
package org.eldelio.fragments;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Country;
import org.eldelio.util.ListUtil;

/**
 * 获取评论列表的HTTP异步响应处理器
 */
class FoodCommentsResponseHandler extends AbStringHttpResponseListener {
	final FoodDetailFragment fragment;

	FoodCommentsResponseHandler(FoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		// The list is cleared first, so each reply replaces the old rows rather than adding to
		// them.
		fragment.comments.clear();
		try {
			// Example: a body of "0" takes this branch, while "[]" goes to the else branch and
			// shows the all-comments header with zero rows.
			if (arg1.equals("null") || arg1.equals("0")) {
				fragment.commentCountText.setText("暂无评论");
				fragment.divider.setVisibility(View.INVISIBLE);
				fragment.commentAdapter.notifyDataSetChanged();
				ListUtil.setListViewHeightBasedOnChildren(fragment.commentList);
			} else {
				fragment.commentCountText.setText("全部评论");
				fragment.divider.setVisibility(View.VISIBLE);
				JSONArray jsonArray = new JSONArray(arg1);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String userId = jsonObject.getString("userId");
					String avatar = jsonObject.getString("cavatar");
					String user = jsonObject.getString("cuser");
					String content = jsonObject.getString("content");
					String time = jsonObject.getString("ctime");
					// Country is reused as the comment holder: content goes in country, user name
					// in region, avatar in name, time in currency and user id in code. The adapter
					// must read the fields back in the same way.
					Country country = new Country();
					country.setCountry(content);
					country.setRegion(user);
					country.setName(avatar);
					country.setCurrency(time);
					country.setCode(userId);
					fragment.comments.add(country);
				}
				fragment.commentAdapter.notifyDataSetChanged();
				ListUtil.setListViewHeightBasedOnChildren(fragment.commentList);
			}
		} catch (JSONException e) {
			// A bad entry stops the loop, but rows added before it stay in the list, and the
			// header already shows the non-empty text.
			e.printStackTrace();
			fragment.commentAdapter.notifyDataSetChanged();
		}
		fragment.commentAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
	}

	@Override
	public void onFinish() {
	}

}
