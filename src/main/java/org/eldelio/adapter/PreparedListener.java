/*
 * Starts the prepared player and seeks only when startPosition is positive; PlayClickListener2
 * passes 0, so it never seeks. It then stores the duration in counter as the bar maximum, clears
 * showSmoothProgress, calls d() on the smooth bar and marks the adapter as playing.
 */
package org.eldelio.adapter;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final ShoutingAdapter fragment;
	private int startPosition;

	public PreparedListener(ShoutingAdapter fragment, int position) {
		this.fragment = fragment;
		startPosition = position;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		fragment.mediaPlayer.start();
		if (startPosition > 0) {
			fragment.mediaPlayer.seekTo(startPosition);
		}
		fragment.counter = fragment.mediaPlayer.getDuration();
		fragment.currentProgressBar.setMax(fragment.counter);
		fragment.showSmoothProgress = false;
		fragment.smoothProgressBar.d();
		fragment.playing = true;
	}
}
