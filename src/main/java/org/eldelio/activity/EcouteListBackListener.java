/*
 * On click, closes EcouteListActivity and plays right_back as its exit animation, with no enter
 * animation.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class EcouteListBackListener implements View.OnClickListener {

	final EcouteListActivity	activity;

	EcouteListBackListener(EcouteListActivity activity)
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
