/*
 * Run by the Timer every 500 ms; it copies mediaPlayer's current position into currentProgressBar,
 * whose maximum PreparedListener sets to the duration.
 */
package org.eldelio.adapter;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final PlayClickListener2 click;

	ProgressTimerTask(PlayClickListener2 click) {
		this.click = click;
	}

	@Override
	public void run() {
		click.fragment.currentProgressBar
				.setProgress(click.fragment.mediaPlayer.getCurrentPosition());
	}
}
