/*
 * Refreshes a HumourDetailFragment's login icon when a broadcast matching the fragment's
 * login-update action arrives, reading login state and avatar name from the fragment's user
 * preferences.
 */
package org.eldelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class MyTaolunReceiver extends BroadcastReceiver {
	final HumourDetailFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(fragment.viewPagerActionName)) {
			int pos = intent.getIntExtra("position", 0);
		}
		if (action.equals(fragment.viewPagerMenuAction)) {
		}
		if (action.equals(fragment.loginUpdateAction)) {
			// When logged in, the stored "head" value is appended to a fixed avatar prefix;
			// otherwise a default personal drawable is shown.
			if (fragment.userPrefs.getBoolean("isLogin", false)) {
				AvatarImageLoader.display("http://app.example/uploads/" + "avatar/" + fragment.userPrefs.getString("head", ""), fragment.loginIcon);
			} else {
				AvatarImageLoader.display("", fragment.loginIcon, R.drawable.base_main_action_personal_normal);
			}
		}
	}

	/**
	 * Every broadcast reads this fragment's action names, preferences and icon view.
	 */
	public MyTaolunReceiver(HumourDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

}
