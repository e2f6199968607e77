/*
 * Handles a tap on a voice row's play control in ShoutingAdapter's list. A tap on the row stored
 * in playingPosition starts playback when counter is 0; otherwise it toggles pause and resume
 * through the playing and wasPlaying flags. A tap on another row resets counter, cancels the
 * progress task, shows the progress bars only on the tapped row and marks the other rows idle,
 * then starts playback. startPlayback streams the voice through the shared mediaPlayer;
 * PreparedListener begins playback and ProgressTimerTask moves the bar.
 */
package org.eldelio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;

import org.eldelio.R;
import org.eldelio.model.Address;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

class PlayClickListener2 implements View.OnClickListener {
	final ShoutingAdapter fragment;
	private final int position;
	/**
	 * Must be an AdapterView, because onClick casts it to read the first visible position.
	 */
	private final ViewGroup listView;

	PlayClickListener2(ShoutingAdapter fragment, int position,
			ViewGroup listView) {
		this.fragment = fragment;
		this.position = position;
		this.listView = listView;
	}

	/**
	 * prepareAsync returns at once and PreparedListener starts playback. setDataSource errors are
	 * logged and playback is not started. The progress task runs from delay 0, every 500 ms.
	 */
	private void startPlayback(String voiceUrl) {
		// reset returns the shared player to its idle state so that a new source can be set while
		// another clip is loaded.
		fragment.mediaPlayer.reset();
		try {
			fragment.mediaPlayer.setDataSource(voiceUrl);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		fragment.mediaPlayer.prepareAsync();
		fragment.mediaPlayer
				.setOnPreparedListener(new PreparedListener(fragment, 0));
		fragment.progressTask = new ProgressTimerTask(this);
		fragment.timer.schedule(fragment.progressTask, 0, 500);
	}

	@Override
	public void onClick(View v) {
		final Address voice = fragment.items.get(position);
		if (fragment.playingPosition == position) {
			// counter holds the duration once PreparedListener has run and is 0 after completion
			// or a row switch, so 0 means nothing is loaded.
			if (fragment.counter == 0) {
				// A visible smooth bar means a prepare is already under way, so a repeated tap
				// only shows a toast.
				if (!fragment.smoothProgressBar.isShown()) {
					fragment.currentProgressBar.setVisibility(View.VISIBLE);
					final String voiceUrl = "http://app.example"
							+ voice.getState();
					fragment.smoothProgressBar.setVisibility(View.VISIBLE);
					startPlayback(voiceUrl);
					// Selected marks the control as not playing; it is set on pause and cleared
					// when playback starts.
					if (v.isSelected()) {
						v.setSelected(false);
						fragment.playingPosition = position;
						fragment.bfSelected = false;
					}
				} else {
					Toast.makeText(fragment.context, "正在缓冲，请稍等...",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (fragment.playing) {
					fragment.pausePlayback();
					fragment.playing = false;
					fragment.wasPlaying = true;
					v.setSelected(true);
					fragment.playingPosition = position;
					fragment.bfSelected = true;
				} else {
					// Resumes only after a pause made here; when both flags are false the tap does
					// nothing.
					if (fragment.wasPlaying) {
						fragment.resumePlayback();
						fragment.wasPlaying = false;
						fragment.playing = true;
						v.setSelected(false);
						fragment.playingPosition = position;
						fragment.bfSelected = false;
					}
				}
			}
		} else {
			fragment.counter = 0;
			if (fragment.progressTask != null) {
				fragment.progressTask.cancel();
			}
			for (int i = 0; i < listView.getChildCount(); i++) {
				// Children map to rows starting at the first visible one, e.g. position 7 with
				// first visible 5 is child 2.
				if (position - ((AdapterView<?>) listView).getFirstVisiblePosition() == i) {
					fragment.currentProgressBar = (ProgressBar) listView
							.getChildAt(i).findViewById(R.id.horizontal_pb);
					listView.getChildAt(i).findViewById(R.id.horizontal_pb)
							.setVisibility(View.VISIBLE);
					fragment.smoothProgressBar = (SmoothProgressBar) listView
							.getChildAt(i).findViewById(R.id.horizontal_pb2);
				} else {
					listView.getChildAt(i).findViewById(R.id.bf_ll)
							.setSelected(true);
					listView.getChildAt(i).findViewById(R.id.horizontal_pb)
							.setVisibility(View.GONE);
					listView.getChildAt(i).findViewById(R.id.horizontal_pb2)
							.setVisibility(View.GONE);
				}
			}
			// counter was just set to 0, so this branch always runs.
			if (fragment.counter == 0) {
				if (!fragment.smoothProgressBar.isShown()) {
					fragment.currentProgressBar.setVisibility(View.VISIBLE);
					final String voiceUrl = "http://app.example"
							+ voice.getState();
					fragment.smoothProgressBar.setVisibility(View.VISIBLE);
					fragment.showSmoothProgress = true;
					startPlayback(voiceUrl);
					if (v.isSelected()) {
						v.setSelected(false);
						fragment.playingPosition = position;
						fragment.bfSelected = false;
					}
				} else {
					Toast.makeText(fragment.context, "正在缓冲，请稍等...",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
