/*
 * Handles the comment-list response for ShoutingAdapter: on success it rebuilds fragment.items
 * from the JSON array under "cont", one Address per element, and notifies the adapter; start,
 * finish and failure do nothing.
 */
package org.eldelio.adapter;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Address;

class CommentListResponseListener extends AbStringHttpResponseListener {
	final ShoutingAdapter fragment;

	CommentListResponseListener(ShoutingAdapter fragment) {
		this.fragment = fragment;
	}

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
		// Cleared before parsing, so a parse error leaves the list empty or partly filled; the
		// catch still calls notifyDataSetChanged.
		fragment.items.clear();
		try {
			JSONObject commentObject = new JSONObject(arg1);
			JSONArray commentArray = commentObject.getJSONArray("cont");
			// Each field is copied into an Address: voix becomes state, used as the voice path
			// when playing; username becomes city; avatar becomes street; duration plus a suffix
			// becomes zipCode; parlons_id becomes country, later used for likes; comments becomes
			// email; likes becomes phone. A missing key throws and ends the loop early.
			for (int i = 0; i < commentArray.length(); i++) {
				// pendingItem is a shared adapter field, reassigned for each element.
				fragment.pendingItem = new Address();
				JSONObject aCommentObject = commentArray.getJSONObject(i);
				String id = aCommentObject.getString("voix");
				fragment.pendingItem.setState(id);
				String content = aCommentObject.getString("username");
				fragment.pendingItem.setCity(content);
				String time = aCommentObject.getString("avatar");
				fragment.pendingItem.setStreet(time);
				String user_id = aCommentObject.getString("duration") + "秒";
				fragment.pendingItem.setZipCode(user_id);
				String country = aCommentObject.getString("parlons_id");
				fragment.pendingItem.setCountry(country);
				String street = aCommentObject.getString("comments");
				fragment.pendingItem.setEmail(street);
				String timestamp = aCommentObject.getString("likes");
				fragment.pendingItem.setPhone(timestamp);
				fragment.items.add(fragment.pendingItem);
			}
			fragment.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.notifyDataSetChanged();
		}
	}
}
