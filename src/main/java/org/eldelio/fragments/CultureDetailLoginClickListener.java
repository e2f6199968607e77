/*
 * Routes a tap on CultureDetailFragment by the isLogin flag. Logged-out users go to LoginActivity
 * and logged-in users to userInfosetActivity, both with the otherin enter and hold exit
 * animations.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.eldelio.R;
import org.eldelio.activity.LoginActivity;
import org.eldelio.activity.userInfosetActivity;

class CultureDetailLoginClickListener implements OnClickListener {
	CultureDetailLoginClickListener(CultureDetailFragment owner) {
		this.owner = owner;
	}
	
	final CultureDetailFragment owner;
	
	@Override
	public void onClick(View v) {
		// The flag defaults to false, so missing prefs count as logged out.
		if (!owner.userPrefs.getBoolean("isLogin", false)) {
			Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
			owner.startActivity(intent);
			owner.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else{
			Intent intent = new Intent(owner.getActivity(), userInfosetActivity.class);
			owner.startActivity(intent);
			owner.getActivity().overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
