/*
 * Each click calls YufaActivity.loadPage with the page number currently stored in pageText.
 */
package org.eldelio.activity;

import android.view.View;

class YufaActionClickListener implements View.OnClickListener {
	final YufaActivity activity;

	YufaActionClickListener(YufaActivity yufaActivity) {
		this.activity = yufaActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPage(activity.pageText);
	}
}
