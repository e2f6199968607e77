/*
 * Runs EcouteActivity's views through a lyrics download. onStart hides the lyric list behind the
 * loading view. onSuccess passes the body to parseLyricContent, hides the placeholder and enables
 * prev, next and play-mode. onFailure shows a toast and the reload button. onFinish hides the
 * loading view and shows the lyric list.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class EcouteHttpListener extends AbStringHttpResponseListener {

	final EcouteActivity	activity;

	EcouteHttpListener(EcouteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(final int statusCode, final String content, final Throwable error)
	{
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_LONG).show();
		activity.loadingView.setVisibility(View.GONE);
		activity.reloadButton.setVisibility(View.VISIBLE);
		// Re-enabling the menu keeps the track list reachable when lyrics fail to load.
		activity.menuButton.setEnabled(true);
	}

	@Override
	public void onFinish()
	{
		activity.loadingView.setVisibility(View.GONE);
		activity.lyricList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart()
	{
		activity.lyricList.setVisibility(View.INVISIBLE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.reloadButton.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(final int statusCode, final String content)
	{
		activity.parseLyricContent(content);
		activity.lyricList.setVisibility(View.VISIBLE);
		activity.lyricPlaceholder.setVisibility(View.INVISIBLE);
		activity.menuButton.setSelected(false);
		activity.prevButton.setEnabled(true);
		activity.nextButton.setEnabled(true);
		activity.playModeButton.setEnabled(true);
		// audioReady turns true here, after lyrics are parsed and the controls enabled.
		activity.audioReady = true;
	}
}
