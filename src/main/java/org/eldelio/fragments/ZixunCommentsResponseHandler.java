/*
 * Rebuilds ZixunDetailFragment's comment list from a JSON array reply. It then notifies
 * commentAdapter and resizes commentList to its children with ListUtil. A body of "null" or "0"
 * means there are no comments: the header text says so and dividerLine is hidden. Failures and the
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

class ZixunCommentsResponseHandler extends AbStringHttpResponseListener {
	final ZixunDetailFragment fragment;

	ZixunCommentsResponseHandler(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		// The list is cleared first, so each reply replaces the old rows rather than adding to
		// them.
		fragment.commentItems.clear();
		try {
			// Example: a body of "0" takes this branch, while "[]" shows the all-comments header
			// with zero rows.
			if (arg1.equals("null") || arg1.equals("0")) {
				fragment.commentCountText.setText("暂无评论");
				fragment.dividerLine.setVisibility(View.INVISIBLE);
				fragment.commentAdapter.notifyDataSetChanged();
				ListUtil.setListViewHeightBasedOnChildren(fragment.commentList);
			} else {
				fragment.commentCountText.setText("全部评论");
				fragment.dividerLine.setVisibility(View.VISIBLE);
				JSONArray jsonArray = new JSONArray(arg1);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String commentUserId = jsonObject.getString("userId");
					String avatarUrl = jsonObject.getString("cavatar");
					String userName = jsonObject.getString("cuser");
					String content = jsonObject.getString("content");
					String commentTime = jsonObject.getString("ctime");
					// Country is reused as the comment holder: content goes in country, user name
					// in region, avatar in name, time in currency and user id in code. The adapter
					// must read the fields back in the same way.
					Country country = new Country();
					country.setCountry(content);
					country.setRegion(userName);
					country.setName(avatarUrl);
					country.setCurrency(commentTime);
					country.setCode(commentUserId);
					fragment.commentItems.add(country);
				}
				fragment.commentAdapter.notifyDataSetChanged();
				ListUtil.setListViewHeightBasedOnChildren(fragment.commentList);
			}
		} catch (JSONException e) {
			// A bad entry stops the loop, but rows added before it stay in the list and the
			// non-empty header stays in place.
			e.printStackTrace();
			fragment.commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
	}

	@Override
	public void onFinish() {
	}

}
