/*
 * Empties the section, proverb and raw data lists on YanyuActivity before calling loadProverbs, so
 * the reload fills them from nothing.
 */
package org.eldelio.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final YanyuActivity activity;

	RefreshClickListener(YanyuActivity yanyuActivity) {
		this.activity = yanyuActivity;
	}

	@Override
	public void onClick(View v) {
		activity.sectionItems.clear();
		activity.proverbItems.clear();
		activity.dataList.clear();
		activity.loadProverbs();
	}
}
