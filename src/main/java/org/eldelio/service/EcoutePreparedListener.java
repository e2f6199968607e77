/*
 * Begins EcouteService playback as soon as the player reports prepared, applies any requested
 * seek, and broadcasts the track length as MUSIC_DURATION.
 */
package org.eldelio.service;

import android.content.Intent;
import android.media.MediaPlayer;

final class EcoutePreparedListener implements MediaPlayer.OnPreparedListener {
	private int seekPosition;
	final EcouteService service;

	public EcoutePreparedListener(EcouteService service,
								  final int seekPosition) {
		this.service = service;
		this.seekPosition = seekPosition;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		service.mediaPlayer.start();

		// Seeking follows start, so positions of zero or below keep playback at the start.
		if (seekPosition > 0) {
			service.mediaPlayer.seekTo(seekPosition);
		}

		Intent intent = new Intent();
		intent.setAction("org.eldelio.action.ecoute.MUSIC_DURATION");
		// The duration is stored in savedPosition and sent twice, under the duration and num
		// extras.
		service.savedPosition = service.mediaPlayer.getDuration(); // 获得歌曲长度
		intent.putExtra("duration", service.savedPosition);
		intent.putExtra("num", service.savedPosition);
		service.sendBroadcast(intent); // 给开启应用传递广播

	}
}
