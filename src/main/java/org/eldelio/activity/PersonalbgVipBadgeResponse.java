/*
 * Shows the VIP badge on the background screen unless the reply is exactly "0"; a failed request
 * hides it, and any other body, even an empty one, shows it.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

class PersonalbgVipBadgeResponse extends AbStringHttpResponseListener {
	final PersonalbgActivity activity;

	PersonalbgVipBadgeResponse(PersonalbgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (content.equals("0")) {
			activity.vipFlagImage.setVisibility(View.GONE);
		} else {
			activity.vipFlagImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		activity.vipFlagImage.setVisibility(View.GONE);
	}
}
