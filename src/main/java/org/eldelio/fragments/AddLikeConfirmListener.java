/*
 * Handles the confirm button of the "not liked yet" dialog. After closing the dialog, a logged-in
 * user's like is posted, and AddLikeResponseListener reports the outcome. Users who are not logged
 * in only get a login toast.
 */
package org.eldelio.fragments;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.cc.http.AbRequestParams;

class AddLikeConfirmListener implements OnSweetClickListener {
	AddLikeConfirmListener(LikeCheckListener owner) {
		this.owner = owner;
	}
    /**
     * Reached through owner.owner.fragment for the shared prefs, the article id and the HTTP
     * client.
     */
    final LikeCheckListener owner;
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
		if (owner.owner.fragment.userPrefs.getBoolean("isLogin", false)) {
			addLike(owner.owner.fragment.userPrefs.getString("id", ""), owner.owner.fragment.articleId,
					"2");
		} else {
			Toast.makeText(owner.owner.fragment.getActivity(), "请登录法语角后点赞...",
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * AddLikeRetryListener also calls this to resend the same request after a network failure;
	 * both callers shown pass type "2".
	 */
	final void addLike(String user_id, String parent_id, String type) {
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", user_id);
		params.put("parent_id", parent_id);
		params.put("type", type);
		owner.owner.fragment.httpClient.post(
				"http://eldelio.org/comm/like_add", params,
				new AddLikeResponseListener(this));
	}
}
