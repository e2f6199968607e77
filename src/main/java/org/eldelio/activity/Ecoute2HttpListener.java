/*
 * Drives Ecoute2Activity's views through a lyrics download. onStart hides the lyric list and shows
 * the loading text. onSuccess hands the body to Ecoute2Activity.setLyricsFor and enables the
 * playback controls. onFailure swaps the loading text for the reload text. onFinish hides the
 * loading text and shows the lyric list again. All changes are made directly on the activity's
 * fields.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class Ecoute2HttpListener extends AbStringHttpResponseListener {

	final Ecoute2Activity	activity;

	Ecoute2HttpListener(Ecoute2Activity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(final int statusCode, final String content, final Throwable error)
	{
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_LONG).show();
		activity.loadingText.setVisibility(View.GONE);
		activity.reloadText.setVisibility(View.VISIBLE);
		// The menu button is enabled again so the item list stays reachable after a failed load.
		activity.menuButton.setEnabled(true);
	}

	@Override
	public void onFinish()
	{
		activity.loadingText.setVisibility(View.GONE);
		activity.lyricList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart()
	{
		activity.lyricList.setVisibility(View.INVISIBLE);
		activity.loadingText.setVisibility(View.VISIBLE);
		activity.reloadText.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(final int statusCode, final String content)
	{
		Ecoute2Activity.setLyricsFor(activity, content);
		activity.lyricList.setVisibility(View.VISIBLE);
		activity.audioList.setVisibility(View.INVISIBLE);
		activity.menuButton.setSelected(false);
		activity.prevButton.setEnabled(true);
		activity.nextButton.setEnabled(true);
		activity.playModeButton.setEnabled(true);
		// ready turns true here, after the lyrics are applied and prev, next and play-mode are
		// enabled.
		activity.ready = true;
	}
}
