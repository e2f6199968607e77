/*
 * Starts the activity's media player once preparation completes and seeks to the stored position
 * if it is positive. It then sets playState to 1, marks the player prepared and hides the loading
 * view.
 */
package org.eldelio.activity;

import android.media.MediaPlayer;
import android.view.View;

final class RadioPreparedListener implements
		MediaPlayer.OnPreparedListener {
	final RadioActivity2 activity;
	private int seekPosition;

	public RadioPreparedListener(RadioActivity2 activity, int i) {
		this.activity = activity;
		this.seekPosition = i;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp != null) {
			activity.mediaPlayer.start();
			if (seekPosition > 0) {
				activity.mediaPlayer.seekTo(seekPosition);
			}
			activity.playState = 1;
			activity.isPrepared = true;
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}
