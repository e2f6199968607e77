/*
 * Starts playback of the item tapped in Ecoute2Activity's list. It updates the background image
 * and resets seek, duration and lyric-scroll state. It then reloads the item and its audio file,
 * fills in time and title, and requests lyrics. Last, it sends a start-service intent with message
 * code 6, the list position and a URL: the local file's path when one exists, otherwise the
 * playlist entry's remote URI. The lyric list is then shown and the navigation buttons enabled.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.eldelio.R;
import org.eldelio.util.PicImageLoader;

class Ecoute2ItemClickListener implements AdapterView.OnItemClickListener {

	final Ecoute2Activity	activity;

	Ecoute2ItemClickListener(Ecoute2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id)
	{

		// randomOrder picks which activity method runs first; imageUrl is displayed as the
		// background in either case.
		if (activity.randomOrder)
			activity.pickRandomUrl();
		else
			activity.fetchPlaylist();
		PicImageLoader.display(activity.imageUrl, activity.backgroundImage);

		activity.seekable = false;

		// Set before the playlist lookups below, which index Ecoute2Activity.playlist with
		// currentPosition, so position must lie within that list.
		activity.currentPosition = position;
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.duration = 0;
		activity.playButton.setBackgroundResource(R.drawable.play_selector2);
		activity.loadItem();
		activity.prepareAudioFile();
		activity.checkLocalFile();
		activity.currentTimeText.setText(activity.formatTime(0));
		activity.durationText.setText(Ecoute2Activity.playlist.get(activity.currentPosition).getTime());
		activity.titleText.setText(activity.title);

		activity.fetchLyrics();

		// Highlight, lyric index and scroll count all go back to zero, so the new item's lyrics
		// start from their first line.
		activity.highlightedIndex = 0;
		Ecoute2Activity.currentLyricIndex = 0;
		if (Ecoute2Activity.currentLyricIndex == 0)
			activity.scrollCount = 0;

		// ask the music service to play the selected item, from the local file when present
		Intent intent = new Intent();
		intent.setAction("org.eldelio.myservice2.MUSIC_SERVICE");
		intent.putExtra("MSG", 6);
		// localFileExists chooses between audioFile's absolute path and the playlist entry's
		// remote URI.
		if (activity.localFileExists)
		{
			intent.putExtra("url", activity.audioFile.getAbsolutePath());
		} else
		{
			intent.putExtra("url", Ecoute2Activity.playlist.get(activity.currentPosition).getMUri());
		}
		intent.putExtra("listPosition", activity.currentPosition);
		if (intent != null)
			activity.startService(intent);
		activity.lyricList.setVisibility(View.VISIBLE);
		activity.audioList.setVisibility(View.INVISIBLE);
		activity.menuButton.setSelected(false);

		activity.prevButton.setEnabled(true);
		activity.nextButton.setEnabled(true);
		activity.playModeButton.setEnabled(true);
	}
}
