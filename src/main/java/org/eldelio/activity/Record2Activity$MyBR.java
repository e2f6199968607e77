/*
 * Refreshes the owning activity's avatar view whenever a broadcast with the activity's update
 * action arrives, reading login state and picture name from its preferences.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class Record2Activity$MyBR extends BroadcastReceiver{
	final Record2Activity activity;
	public Record2Activity$MyBR (Record2Activity activity){
		this.activity = activity;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(this.activity.updateAction)) {
			// Login state defaults to false when "isLogin" is absent; a logged-in user's image URL
			// appends the stored "head" value, or nothing if unset, while logged-out users get the
			// default personal icon.
			if (this.activity.preferences.getBoolean("isLogin", false)) {
				AvatarImageLoader.display("http://app.example/uploads/avatar/"
						+ this.activity.preferences.getString("head", ""), this.activity.avatarView);
			} else {
				AvatarImageLoader.display("", this.activity.avatarView,
						R.drawable.base_main_action_personal_normal);
			}
		}
	}

}
