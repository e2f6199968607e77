/*
 * Closes the activity hosting a YijuDetailFragment when its back button is tapped, with no enter
 * animation and right_back as the exit animation.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class YijuBackListener implements View.OnClickListener {
	final YijuDetailFragment fragment;

	YijuBackListener(YijuDetailFragment yijudetailfragment) {
		super();
		fragment = yijudetailfragment;
	}

	public void onClick(View view) {
		fragment.getActivity().finish();
		fragment.getActivity().overridePendingTransition(0, R.anim.right_back);
	}
}
