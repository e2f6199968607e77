package org.eldelio.activity;

import android.view.View;

/**
 * Clears the lists and loads the names again.
 */
class XingmingResetClickListener implements View.OnClickListener {
	final XingmingActivity activity;

	XingmingResetClickListener(XingmingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// All three lists are emptied before reloading so old sections and names are not kept.
		activity.sectionItems.clear();
		activity.nameItems.clear();
		activity.dataList.clear();
		activity.loadNames();
	}
}
