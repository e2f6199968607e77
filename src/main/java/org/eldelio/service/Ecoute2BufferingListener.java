/*
 * Relays each buffering update from Ecoute2Service's player as an HC broadcast whose percent extra
 * carries the reported value unchanged, one broadcast per callback.
 */
package org.eldelio.service;

import android.content.Intent;
import android.media.MediaPlayer;

class Ecoute2BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final Ecoute2Service service;

	Ecoute2BufferingListener(Ecoute2Service service) {
		this.service = service;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Intent intent = new Intent("org.eldelio.action.ecoute.HC");
		intent.putExtra("percent", percent);
		this.service.sendBroadcast(intent);
	}
}
