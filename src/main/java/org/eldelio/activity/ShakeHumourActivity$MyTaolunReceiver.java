/*
 * Receiver bound to a ShakeHumourActivity that compares each broadcast's action with action
 * strings held on that activity. On the login-update action it redraws the activity's login icon,
 * either from the stored avatar name or from a default drawable.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class ShakeHumourActivity$MyTaolunReceiver extends BroadcastReceiver {
	final ShakeHumourActivity activity;

	public ShakeHumourActivity$MyTaolunReceiver(ShakeHumourActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// An intent without an action makes this call throw NullPointerException.
		if (action.equals(activity.viewPagerAction)) {
			int pos = intent.getIntExtra("position", 0);

		}

	
		if (action.equals(activity.viewPagerMenuAction)) {

		}
		if (action.equals(activity.loginUpdateAction)) {
			// Preferences are read on each broadcast, so the icon follows the latest stored login
			// state.
			if (activity.userPrefs.getBoolean("isLogin", false)) {
				String headUrl = "http://app.example/uploads/avatar/" + activity.userPrefs.getString("head", "");
				AvatarImageLoader.display(headUrl, activity.loginIcon);
			} else {
				// When logged out, an empty address is passed so the fallback drawable is shown.
				AvatarImageLoader.display("", activity.loginIcon, R.drawable.base_main_action_personal_normal);
			}
		}
	}
}
