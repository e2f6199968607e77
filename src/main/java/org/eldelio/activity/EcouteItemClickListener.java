/*
 * Starts playback of the track tapped in EcouteActivity's list. It updates the background and
 * resets seek, duration and lyric-scroll state. It then reloads track info and the audio file,
 * shows the time and title, and requests lyrics. Finally it asks the music service, through an
 * intent with message 6, to play the chosen entry. The lyric list is then shown and the navigation
 * buttons enabled.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;
import org.eldelio.util.PicImageLoader;

class EcouteItemClickListener implements AdapterView.OnItemClickListener {

	final EcouteActivity	activity;

	EcouteItemClickListener(EcouteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// randomBackground becomes true in EcouteBackgroundHttpListener.onSuccess, so after a
		// successful fetch, later clicks pick from the held candidates instead of fetching again.
		if (activity.randomBackground)
			activity.pickRandomBackground();
		else
			activity.fetchBackgrounds();
		PicImageLoader.display(activity.backgroundUrl, activity.backgroundImage);

		activity.seekEnabled = false;
		// Set first because the playlist lookups below index EcouteActivity.playlist with
		// playlistPosition.
		activity.playlistPosition = position;
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.durationMs = 0;
		activity.playButton.setBackgroundResource(R.drawable.play_selector2);
		activity.loadTrackInfo();
		activity.prepareFile();
		activity.checkLocalFile();
		activity.currentTimeView.setText(activity.formatTime(0));
		activity.durationView.setText(EcouteActivity.playlist.get(activity.playlistPosition).getDuration());
		activity.songTitleView.setText(activity.trackTitle);

		activity.fetchLyrics();

		activity.lastScrolledLine = 0;
		EcouteActivity.lineIndex = 0;
		if (EcouteActivity.lineIndex == 0)
			activity.initialScrollCount = 0;

		// ask the music service to play the selected item, from the local file when present
		Intent intent = new Intent();
		intent.setAction("org.eldelio.myservice.MUSIC_SERVICE");
		intent.putExtra("MSG", 6);
		// The URL is the local file path when localAvailable is set. TextUtils.isEmpty is true for
		// both null and an empty string, so an entry whose audio URL is null sends "". Otherwise
		// the entry's remote URL is sent.
		if (activity.localAvailable)
		{
			intent.putExtra("url", activity.audioFile.getAbsolutePath());
		}
		else if (TextUtils.isEmpty(EcouteActivity.playlist.get(activity.playlistPosition).getAudioUrl()))
			intent.putExtra("url", "");
		else
			intent.putExtra("url", EcouteActivity.playlist.get(activity.playlistPosition).getAudioUrl());
		intent.putExtra("listPosition", activity.playlistPosition);
		if (intent != null)
			activity.startService(intent);
		activity.lyricList.setVisibility(View.VISIBLE);
		activity.lyricPlaceholder.setVisibility(View.INVISIBLE);
		activity.menuButton.setSelected(false);
		activity.prevButton.setEnabled(true);
		activity.nextButton.setEnabled(true);
		activity.playModeButton.setEnabled(true);
	}
}
