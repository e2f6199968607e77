/*
 * Clears the detail screen's headerItems, items and data lists, then calls loadData so the refresh
 * refills them from nothing.
 */
package org.eldelio.activity;

import android.view.View;

class YanyuDetailRefreshListener implements View.OnClickListener {
	final YanyuDetailActivity activity;

	YanyuDetailRefreshListener(YanyuDetailActivity yanyuDetailActivity) {
		this.activity = yanyuDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.headerItems.clear();
		activity.items.clear();
		activity.data.clear();
		activity.loadData();
	}
}
