/*
 * Countdown task created by EcouteCompletionListener that, once the countdown hits zero, advances
 * EcouteService by the static playMode. Mode 1 restarts the same track, 2 cycles through the
 * playlist, 3 plays the list once, and 4 picks a random index. Each branch broadcasts
 * UPDATE_ACTION carrying the index. When the track changes, url is taken from the playlist's audio
 * URI before prepareAndPlay(0) starts it from the top.
 */
package org.eldelio.service;

import android.content.Intent;

import java.util.TimerTask;

import org.eldelio.activity.EcouteActivity;

class EcouteProgressTask extends TimerTask {
	final EcouteCompletionListener owner;

	EcouteProgressTask(final EcouteCompletionListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Starting from the 6000 set on completion, the runs give 5000, 4000 and so on down to 0,
		// so only the sixth run acts; after that the value stays negative and never matches again.
		owner.service.bufferPercent -= 1000;
		if (owner.service.bufferPercent == 0) {
			// 单曲循环
			if (EcouteService.playMode == 1) {
					// The same player is simply started again; url is not touched and no
					// preparation happens.
					owner.service.mediaPlayer.start();

					Intent intent = new Intent(
							"org.eldelio.action.ecoute.UPDATE_ACTION");
					intent.putExtra("current", EcouteService.listPosition);
					owner.service.sendBroadcast(intent);
				} else if (EcouteService.playMode == 2) {
					// 列表循环
					EcouteService.listPosition = EcouteService.listPosition + 1;
					// With 4 tracks, index 3 advances to 4, exceeds size minus 1, and restarts at
					// 0.
					if (EcouteService.listPosition > (EcouteActivity.playlist
							.size() - 1)) {
						EcouteService.listPosition = 0;
					}

					Intent intent = new Intent(
							"org.eldelio.action.ecoute.UPDATE_ACTION");
					intent.putExtra("current", EcouteService.listPosition);
					owner.service.sendBroadcast(intent);
					owner.service.url = EcouteActivity.playlist.get(EcouteService.listPosition).getAudioUri();

					owner.service.prepareAndPlay(0);
				} else if (EcouteService.playMode == 3) {
					// 顺序播放，并且没有重复
					EcouteService.listPosition = EcouteService.listPosition + 1;
					if (EcouteService.listPosition <= (EcouteActivity.playlist
							.size() - 1)) {
						Intent intent = new Intent(
								"org.eldelio.action.ecoute.UPDATE_ACTION");
						intent.putExtra("current", EcouteService.listPosition);
						owner.service.sendBroadcast(intent);
						owner.service.url = EcouteActivity.playlist.get(EcouteService.listPosition).getAudioUri();
						owner.service.prepareAndPlay(0);
					} else {
						// Past the last track nothing is prepared: the finished player is rewound
						// and the index returns to 0.
						owner.service.mediaPlayer.seekTo(0);
						EcouteService.listPosition = 0;
						Intent intent = new Intent(
								"org.eldelio.action.ecoute.UPDATE_ACTION");
						intent.putExtra("current", EcouteService.listPosition);
						owner.service.sendBroadcast(intent);
					}
				} else if (EcouteService.playMode == 4) {
					// 随机播放
					EcouteService.listPosition = owner.service.randomIndex(EcouteActivity.playlist.size() - 1);
					System.out.println("currentIndex ->" + EcouteService.listPosition);

					Intent intent = new Intent(
							"org.eldelio.action.ecoute.UPDATE_ACTION");
					intent.putExtra("current", EcouteService.listPosition);
					owner.service.sendBroadcast(intent);
					// The random index goes through the same sequence as the loop mode: broadcast,
					// then url, then prepareAndPlay(0).
					owner.service.url = EcouteActivity.playlist.get(EcouteService.listPosition).getAudioUri();
					owner.service.prepareAndPlay(0);
				}
			}
		}
}
