/*
 * Click handler that re-runs both lookups for the detail screen's current word: first the
 * collected-status check, then the word search itself.
 */
package org.eldelio.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final ShengciDetailActivity activity;

	ActionClickListener(ShengciDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.checkCollected(this.activity.word);
		this.activity.searchWord(this.activity.word);
	}
}
