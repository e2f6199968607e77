/*
 * Receiver tied to FayuwenhuaActivity that redraws its avatar view when the login update action is
 * broadcast.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class FayuwenhuaActivity$MyBR extends BroadcastReceiver {
	final FayuwenhuaActivity activity;

	public FayuwenhuaActivity$MyBR(FayuwenhuaActivity val) {
		activity = val;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the activity's own update action is handled. A logged-in user gets the avatar built
		// from the head preference; anyone else gets the default icon.
		if (intent.getAction().equals(activity.updateAction)) {
			if (activity.userPrefs.getBoolean("isLogin", false)) {
				AvatarImageLoader.display("http://app-server.example/uploads/avatar/" + activity.userPrefs.getString("head", ""), activity.avatarView);
			} else {
				AvatarImageLoader.display("", activity.avatarView, R.drawable.base_main_action_personal_normal);
			}
		}
	}
}
