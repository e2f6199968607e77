/*
 * Back button for EcouteMenuDetailActivity. It finishes the screen and plays right_back as the
 * exit animation, with no enter animation.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class EcouteMenuDetailBackListener implements View.OnClickListener {

	final EcouteMenuDetailActivity	activity;

	EcouteMenuDetailBackListener(EcouteMenuDetailActivity activity)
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
