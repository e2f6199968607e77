/*
 * Rebuilds the comment list from the server's JSON array. Each entry becomes a Country that
 * carries the comment data, then the adapter is refreshed and the list height is recomputed. The
 * header text and the divider switch between the list state and the empty state. Start, finish and
 * failure do nothing.
 */
package org.eldelio.fragments;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Country;
import org.eldelio.util.ListUtil;

class CommentsLoadResponseListener extends AbStringHttpResponseListener {
	
	CommentsLoadResponseListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
	final HumourDetailFragment owner;

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		// Cleared first, so each reply replaces the list instead of appending to it.
		owner.commentItems.clear();
		try {
			// The literal body text "null" is the no-comments case.
			if (!arg1.equals("null")) {
				owner.commentTextView.setText("全部评论");
				owner.dividerLine.setVisibility(View.VISIBLE);
				JSONArray array = new JSONArray(arg1);
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					String uid = jsonObject.getString("userId");
					String avatar = jsonObject.getString("cavatar");
					String name = jsonObject.getString("cuser");
					String comment = jsonObject.getString("content");
					String ctime = jsonObject.getString("ctime");
					// Country is used as a holder: country is the content, region the user name,
					// name the avatar, currency the time and code the user id. The adapter must
					// read the fields in the same order.
					Country country = new Country();
					country.setCountry(comment);
					country.setRegion(name);
					country.setName(avatar);
					country.setCurrency(ctime);
					country.setCode(uid);
					owner.commentItems.add(country);
				}
				owner.commentAdapter.notifyDataSetChanged();
				ListUtil.setListViewHeight(owner.commentList);
			} else {
				owner.commentTextView.setText("暂无评论");
				owner.dividerLine.setVisibility(View.GONE);
				owner.commentAdapter.notifyDataSetChanged();
				ListUtil.setListViewHeight(owner.commentList);
			}
		} catch (JSONException e) {
			// On a parse error, entries added before the failing one stay in the list and are
			// shown.
			e.printStackTrace();
			owner.commentAdapter.notifyDataSetChanged();
		} 
		owner.commentAdapter.notifyDataSetChanged();
	}
}
