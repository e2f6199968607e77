/*
 * Opens LoginActivity when the saved isLogin flag is false or missing, and userInfosetActivity
 * otherwise. Either way it uses the same otherin and hold transition.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;

class ZixunUserClickListener implements View.OnClickListener {
	final ZixunDetailFragment fragment;

	ZixunUserClickListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.userPrefs.getBoolean("isLogin", false)) {
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivity(intent);
			// The transition is set right after startActivity so that it applies to that launch.
			fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			Intent intent = new Intent(fragment.getActivity(), userInfosetActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
