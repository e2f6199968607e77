/*
 * Handles taps on the user icon of a WenfaDetailFragment, sending signed-out users to
 * LoginActivity and signed-in users to userInfosetActivity.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;

class WenfaUserClickListener implements View.OnClickListener {
	final WenfaDetailFragment fragment;

	WenfaUserClickListener(WenfaDetailFragment wenfadetailfragment) {
		super();
		fragment = wenfadetailfragment;
	}

	public void onClick(View view) {
		// isLogin comes from the fragment's userPrefs and defaults to false, so no saved flag
		// counts as signed out. Both branches apply the same otherin/hold transition after
		// starting the activity.
		if (!fragment.userPrefs.getBoolean("isLogin", false)) {
			android.support.v4.app.FragmentActivity fragmentactivity = fragment.getActivity();
			Intent intent = new Intent(fragmentactivity, LoginActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			android.support.v4.app.FragmentActivity fragmentactivity1 = fragment.getActivity();
			Intent intent1 = new Intent(fragmentactivity1, userInfosetActivity.class);
			fragment.startActivity(intent1);
			fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
