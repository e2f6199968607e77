/*
 * Closes the hosting activity on tap, then replaces the transition: no enter animation, and
 * R.anim.right_back for the screen that is leaving.
 */
package org.eldelio.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import org.eldelio.R;

class BackClickListener implements OnClickListener {

	BackClickListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
	
	final HumourDetailFragment owner;
	
	@Override
	public void onClick(View v) {
		owner.getActivity().finish();
		owner.getActivity().overridePendingTransition(0, R.anim.right_back);
	}
}
