/*
 * Handles taps on the user icon of a YijuDetailFragment: signed-out users go to LoginActivity and
 * signed-in users to userInfosetActivity, both with the otherin/hold transition.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;

class YijuUserClickListener implements View.OnClickListener {
	final YijuDetailFragment fragment;

	YijuUserClickListener(YijuDetailFragment yijudetailfragment) {
		super();
		fragment = yijudetailfragment;
	}

	public void onClick(View view) {
		if (!fragment.userPrefs.getBoolean("isLogin", false)) {
			// Intents are built from the fragment's stored context field, while the transition is
			// applied through getActivity().
			android.content.Context context = fragment.context;
			Intent intent = new Intent(context, LoginActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			android.content.Context context1 = fragment.context;
			Intent intent1 = new Intent(context1, userInfosetActivity.class);
			fragment.startActivity(intent1);
			fragment.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
