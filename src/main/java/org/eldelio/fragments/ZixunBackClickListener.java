/*
 * Back button handler that closes the hosting activity with the right_back exit animation.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class ZixunBackClickListener implements View.OnClickListener {
	final ZixunDetailFragment fragment;

	ZixunBackClickListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
		// The transition must be set right after finish for it to apply; 0 means no enter
		// animation.
		fragment.getActivity().overridePendingTransition(0, R.anim.right_back);
	}
}
