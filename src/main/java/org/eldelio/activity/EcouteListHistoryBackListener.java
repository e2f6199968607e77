/*
 * Back button for the play history screen. It finishes EcouteListHistoryActivity and plays
 * right_back as the exit animation, with no enter animation.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class EcouteListHistoryBackListener implements View.OnClickListener {

	final EcouteListHistoryActivity	activity;

	EcouteListHistoryBackListener(EcouteListHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View v)
	{
		activity.finish();
		activity.overridePendingTransition(0, R.anim.right_back);
	}
}
