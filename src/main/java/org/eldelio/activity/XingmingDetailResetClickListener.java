/*
 * Refresh handler for the detail screen. The three lists are emptied before loadNames because the
 * response listener appends to dataList, nameItems and sectionItems rather than replacing them.
 */
package org.eldelio.activity;

import android.view.View;

/**
 * Clears the lists and loads the names again.
 */
class XingmingDetailResetClickListener implements View.OnClickListener {
	final XingmingDetailActivity activity;

	XingmingDetailResetClickListener(XingmingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sectionItems.clear();
		activity.nameItems.clear();
		activity.dataList.clear();
		activity.loadNames();
	}
}
