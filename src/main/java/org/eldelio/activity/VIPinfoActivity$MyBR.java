/*
 * Refreshes a VIPinfoActivity's login avatar when its update action is broadcast; the activity
 * registers this receiver in initViews and unregisters it in onDestroy, so it reacts only between
 * those two calls.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

/**
 * 广播
 */
public class VIPinfoActivity$MyBR extends BroadcastReceiver {

    final VIPinfoActivity activity;

    public VIPinfoActivity$MyBR(VIPinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(activity.updateAction)) {
			if (activity.preferences.getBoolean("isLogin", false)) {
				// The avatar address is the fixed prefix plus the stored head value; with nothing
				// stored, an empty name is appended.
				AvatarImageLoader.display("http://service.example/uploads/avatar/"
						+ activity.preferences.getString("head",""),
                        activity.loginIcon);
			} else {
				AvatarImageLoader.display("", activity.loginIcon,
						R.drawable.base_main_action_personal_normal);
			}
		}
	}
}
