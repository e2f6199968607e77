/*
 * Starts preview playback once the MediaPlayer is prepared, optionally from a saved position. It
 * also sizes the progress bar to the track length.
 */
package org.eldelio.activity;

import android.media.MediaPlayer;

final class Record2PlaybackPreparedListener
implements MediaPlayer.OnPreparedListener
{
	public Record2PlaybackPreparedListener(Record2Activity activity, int paramInt)
	{
		this.activity = activity;
		this.startPosition = paramInt;
	}

	final Record2Activity activity;
	private int startPosition;

	public void onPrepared(MediaPlayer paramMediaPlayer)
	{
		activity.playbackPlayer.start();
		// Only a positive start position triggers a seek; 0 plays from the beginning.
		if (this.startPosition > 0)
		{
			activity.playbackPlayer.seekTo(this.startPosition);
		}
		// selectedIndex becomes the duration in milliseconds. Being non-zero routes later
		// record-button clicks to pause and resume, and Record2ProgressTask fills the bar against
		// this same maximum.
		activity.selectedIndex = activity.playbackPlayer.getDuration();
		activity.horizontalProgress.setVisibility(0);

		activity.horizontalProgress.setMax(activity.selectedIndex);
		activity.isReady = true;
		activity.recordButton.setImageDrawable(activity.playingRing);
		activity.recordButton.setSelected(false);
	}
}
