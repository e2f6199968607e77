/*
 * Handles taps on the avatar icon of a PictureDetailFragment. It reads the fragment's shared
 * userPrefs, then opens LoginActivity when the isLogin flag is false or missing and
 * userInfosetActivity otherwise, with the same otherin/hold transition in both cases.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;

class AvatarClickListener implements View.OnClickListener {
	final PictureDetailFragment fragment;

	AvatarClickListener(PictureDetailFragment picturedetailfragment) {
		super();
		fragment = picturedetailfragment;
	}

	public void onClick(View view) {
		// A missing isLogin key defaults to false, so a user with no saved session is sent to the
		// login screen.
		if (!fragment.userPrefs.getBoolean("isLogin", false)) {
			Intent i1 = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivity(i1);
			fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			Intent i = new Intent(fragment.getActivity(), userInfosetActivity.class);
			fragment.startActivity(i);
			fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
