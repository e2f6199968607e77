/*
 * When playback ends, cancels the progress task, fills the bar to counter, pauses the player and
 * resets counter to 0. It then returns every visible row to idle, with bf_ll selected and both
 * progress bars hidden. Setting playingPosition to -1 sends the next tap on any row through
 * PlayClickListener2's row-switch branch.
 */
package org.eldelio.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import org.eldelio.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final ShoutingAdapter fragment;
	private final ViewGroup listView;

	PlaybackCompletionListener(ShoutingAdapter fragment, ViewGroup listView) {
		this.fragment = fragment;
		this.listView = listView;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		if (fragment.progressTask != null) {
			fragment.progressTask.cancel();
		}
		fragment.currentProgressBar.setProgress(fragment.counter);
		if (fragment.mediaPlayer != null) {
			fragment.mediaPlayer.pause();
			fragment.counter = 0;
			for (int i = 0; i < listView.getChildCount(); i++) {
				listView.getChildAt(i).findViewById(R.id.bf_ll).setSelected(true);
				listView.getChildAt(i).findViewById(R.id.horizontal_pb)
						.setVisibility(View.GONE);
				listView.getChildAt(i).findViewById(R.id.horizontal_pb2)
						.setVisibility(View.GONE);
			}
			fragment.bfSelected = true;
			fragment.playingPosition = -1;
		}
	}
}
