/*
 * Each click calls loadArticle with the activity's grammaireId, requesting the same article again.
 */
package org.eldelio.activity;

import android.view.View;

class YufaDetailActionClickListener implements View.OnClickListener {
	final YufaDetailActivity activity;

	YufaDetailActionClickListener(YufaDetailActivity yufaDetailActivity) {
		this.activity = yufaDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadArticle(activity.grammaireId);
	}
}
