/*
 * Timer task scheduled after a track completes; when its countdown reaches zero it picks the next
 * Ecoute2Service track by the static playMode. Mode 1 replays the current player, 2 loops the
 * playlist, 3 plays through once, and 4 jumps to a random index. Every branch broadcasts
 * UPDATE_ACTION with the resulting index. Branches that move to a new track set service.url from
 * the playlist and then call prepareAndPlay(0), which loads the track from its start.
 */
package org.eldelio.service;

import android.content.Intent;

import java.util.TimerTask;

import org.eldelio.activity.Ecoute2Activity;

class Ecoute2ProgressTask extends TimerTask {
	final MusicCompletionListener owner;

	Ecoute2ProgressTask(final MusicCompletionListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The countdown drops by 1000 on each run and acts only on the run that lands exactly on
		// 0; later runs push it negative and do nothing until bufferPercent is reset.
		owner.service.bufferPercent -= 1000;
		if (owner.service.bufferPercent == 0) {
			// 单曲循环
			if (Ecoute2Service.playMode == 1) {
				// Mode 1 restarts the finished player as it is, without changing url or preparing
				// again.
				owner.service.mediaPlayer.start();

				Intent intent = new Intent(
						"org.eldelio.action.ecoute.UPDATE_ACTION");
				intent.putExtra("current", Ecoute2Service.listPosition);
				owner.service.sendBroadcast(intent);
			} else if (Ecoute2Service.playMode == 2) {
				// 列表循环
				Ecoute2Service.listPosition = Ecoute2Service.listPosition + 1;
				// Wraps past the last entry: with 3 tracks, index 2 becomes 3, exceeds size minus
				// 1, and is reset to 0.
				if (Ecoute2Service.listPosition > (Ecoute2Activity.playlist
						.size() - 1)) {
					Ecoute2Service.listPosition = 0;
				}

				Intent intent = new Intent(
						"org.eldelio.action.ecoute.UPDATE_ACTION");
				intent.putExtra("current", Ecoute2Service.listPosition);
				owner.service.sendBroadcast(intent);
                owner.service.url = Ecoute2Activity.playlist.get(Ecoute2Service.listPosition).getMUri();

				owner.service.prepareAndPlay(0);
			} else if (Ecoute2Service.playMode == 3) {
				// 顺序播放，并且没有重复
				Ecoute2Service.listPosition = Ecoute2Service.listPosition + 1;
				if (Ecoute2Service.listPosition <= (Ecoute2Activity.playlist
						.size() - 1)) {
					Intent intent = new Intent(
							"org.eldelio.action.ecoute.UPDATE_ACTION");
					intent.putExtra("current", Ecoute2Service.listPosition);
					owner.service.sendBroadcast(intent);
                    owner.service.url = Ecoute2Activity.playlist.get(Ecoute2Service.listPosition).getMUri();
					owner.service.prepareAndPlay(0);
				} else {
					// At the end of the list no new track is loaded; the current player is only
					// rewound and the index reset to 0.
					owner.service.mediaPlayer.seekTo(0);
					Ecoute2Service.listPosition = 0;
					Intent intent = new Intent(
							"org.eldelio.action.ecoute.UPDATE_ACTION");
					intent.putExtra("current", Ecoute2Service.listPosition);
					owner.service.sendBroadcast(intent);
				}
			} else if (Ecoute2Service.playMode == 4) {
				// 随机播放
				Ecoute2Service.listPosition = owner.service.randomIndex(Ecoute2Activity.playlist.size() - 1);
				System.out.println("currentIndex ->" + Ecoute2Service.listPosition);

				Intent intent = new Intent(
						"org.eldelio.action.ecoute.UPDATE_ACTION");
				intent.putExtra("current", Ecoute2Service.listPosition);
				owner.service.sendBroadcast(intent);
                // The random index then follows the same path as list mode: broadcast first, then
                // url, then prepareAndPlay(0).
                owner.service.url = Ecoute2Activity.playlist.get(Ecoute2Service.listPosition).getMUri();
				owner.service.prepareAndPlay(0);
			}
		}
	}
}
