/*
 * Switches ShengciActivity to the letter view: viewMode 1, alphaList shown, dateList hidden and
 * letterTab selected. loadAlphaWords runs only while alphaWordList is empty.
 */
package org.eldelio.activity;

import android.view.View;

class ShengciSecondTabClickListener implements View.OnClickListener {
	final ShengciActivity activity;

	ShengciSecondTabClickListener(ShengciActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onClick(View v) {

		activity.viewMode = 1;
		activity.alphaList.setVisibility(View.VISIBLE);
		activity.dateList.setVisibility(View.GONE);
		activity.letterTab.setSelected(true);
		activity.dateTab.setSelected(false);
		if (activity.alphaWordList.size() <= 0) {
			activity.loadAlphaWords();
		}

	}
}
