/*
 * On track completion, replaces any pending countdown task with a new EcouteProgressTask that runs
 * at once and then every second.
 */
package org.eldelio.service;

import android.media.MediaPlayer;

import java.util.Timer;

class EcouteCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final EcouteService service;

	EcouteCompletionListener(final EcouteService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		if (service.timer != null) {
			service.timer.cancel();
		}
		// 6000 falls by 1000 per run, so the task acts on its sixth run, about five seconds after
		// completion.
		service.bufferPercent = 6000;
		service.timer = new EcouteProgressTask(this);
		java.util.Timer t = new java.util.Timer();
		t.schedule(service.timer, 0, 1000);

	}
}
