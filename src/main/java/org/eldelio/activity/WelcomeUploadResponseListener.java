/*
 * Upload reply handler that ignores start, finish and failure. Only a body of exactly "1" sets
 * isUpLoad to true and commits it.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

class WelcomeUploadResponseListener extends AbStringHttpResponseListener {
	final WelcomeActivity activity;

	WelcomeUploadResponseListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		// nothing
	}

	@Override
	public void onFinish() {
		// nothing
	}

	@Override
	public void onStart() {
		// nothing
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// Any other body leaves isUpLoad unchanged, so the flag is never cleared here.
		if (content.equals("1")) {
			activity.preferencesEditor.putBoolean("isUpLoad", true);
			activity.preferencesEditor.commit();
		}
	}
}
