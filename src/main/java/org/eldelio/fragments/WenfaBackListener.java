/*
 * Closes the activity hosting a WenfaDetailFragment when its back button is tapped, with no enter
 * animation and right_back as the exit animation.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class WenfaBackListener implements View.OnClickListener {
	final WenfaDetailFragment fragment;

	WenfaBackListener(WenfaDetailFragment wenfadetailfragment) {
		super();
		fragment = wenfadetailfragment;
	}

	public void onClick(View view) {
		fragment.getActivity().finish();
		fragment.getActivity().overridePendingTransition(0, R.anim.right_back);
	}
}
