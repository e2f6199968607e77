/*
 * Drives a progress loop: message 1 copies the player's position and playing state into the
 * service, broadcasts them as MUSIC_CURRENT, and queues itself again.
 */
package org.eldelio.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class EcouteMessageHandler extends Handler {

	final EcouteService service;

	EcouteMessageHandler(EcouteService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (service.mediaPlayer != null) {
					service.progress = service.mediaPlayer
							.getCurrentPosition();
					service.isPrepared = service.mediaPlayer
							.isPlaying();

					Intent intent = new Intent();
					intent.setAction("org.eldelio.action.ecoute.MUSIC_CURRENT");
					intent.putExtra("currentTime", service.progress);
					intent.putExtra("isplay", service.isPrepared);

					service.sendBroadcast(intent);

					// The 500 ms re-send keeps updates flowing; once mediaPlayer is null nothing
					// is queued again, which ends the loop.
					service.handler.sendEmptyMessageDelayed(1, 500);
				}
				break;
		}
	}
}
