/*
 * Closes the activity hosting a PictureDetailFragment when its back button is tapped, with no
 * enter animation and right_back as the exit animation.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class BackClickListener4 implements View.OnClickListener {
	final PictureDetailFragment fragment;

	BackClickListener4(PictureDetailFragment picturedetailfragment) {
		super();
		fragment = picturedetailfragment;
	}

	public void onClick(View view) {
		fragment.getActivity().finish();
		fragment.getActivity().overridePendingTransition(0, R.anim.right_back);
	}
}
