/*
 * Forwards every buffering percentage reported for EcouteService's player as an HC broadcast with
 * a percent extra, sending one broadcast per callback.
 */
package org.eldelio.service;

import android.content.Intent;
import android.media.MediaPlayer;

class EcouteBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final EcouteService service;

	EcouteBufferingListener(EcouteService service) {
		this.service = service;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

		Intent intent = new Intent("org.eldelio.action.ecoute.HC");
		intent.putExtra("percent", percent);
		this.service.sendBroadcast(intent);
	}
}
