/*
 * Sets the collect button's selected state from the reply to a collected-status query: "2"
 * deselects it, "1" selects it, and any other body leaves it as it was.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

class FavoriteStatusListener extends AbStringHttpResponseListener {

	final ShengciDetailActivity activity;

	// 判断该单词是否已经在生词本中
	FavoriteStatusListener(ShengciDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failure and the start and finish events do nothing, so a failed query shows no dialog or
	 * message and the button keeps its state.
	 */
	@Override
	public void onFailure(int statusCode, String content, Throwable error) {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (content.equals("2")) {
			// 2表示还没有收藏
			this.activity.collectButton.setSelected(false);
		} else if (content.equals("1")) {
			// 1表示已经收藏
			this.activity.collectButton.setSelected(true);
		}
	}
}
