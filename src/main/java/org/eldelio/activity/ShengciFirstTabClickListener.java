/*
 * Switches ShengciActivity to the date view: viewMode 2, dateList shown, alphaList hidden and
 * dateTab selected. loadDateWords runs only while dateWordList is empty, so later taps reuse the
 * loaded words.
 */
package org.eldelio.activity;

import android.view.View;

class ShengciFirstTabClickListener implements View.OnClickListener {
	final ShengciActivity activity;

	ShengciFirstTabClickListener(ShengciActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onClick(View v) {
		activity.viewMode = 2;
		activity.dateList.setVisibility(View.VISIBLE);
		activity.alphaList.setVisibility(View.GONE);
		activity.dateTab.setSelected(true);
		activity.letterTab.setSelected(false);
		if (activity.dateWordList.size() <= 0) {
			activity.loadDateWords();
		}
	}
}
