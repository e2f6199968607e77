/*
 * Runnable that flips the activity's faceContainer each time it runs. GONE becomes VISIBLE, and
 * any other state, including INVISIBLE, becomes GONE.
 */
package org.eldelio.activity;

import android.view.View;

class ChattingToggleTask implements Runnable {
	final ChattingActivity activity;

	ChattingToggleTask(ChattingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.faceContainer.getVisibility() == View.GONE) {
			activity.faceContainer.setVisibility(View.VISIBLE);
		} else {
			activity.faceContainer.setVisibility(View.GONE);
		}
	}
}
