/*
 * Refreshes the activity's avatar view when its login-update broadcast arrives: a logged-in user's
 * stored avatar is loaded from the server, otherwise a default drawable is shown.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class FoodActivity$MyBR extends BroadcastReceiver {
	
	final FoodActivity activity;

	public FoodActivity$MyBR(FoodActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(activity.loginUpdateAction)) {
			if (activity.preferences.getBoolean("isLogin", false)) {
				// The stored head name is appended to the upload path, so a missing entry yields
				// only the directory URL.
				AvatarImageLoader.display("http://service.example/uploads/avatar/"+activity.preferences.getString("head", ""), activity.avatarView);
			}else{
				AvatarImageLoader.display("", activity.avatarView,R.drawable.base_main_action_personal_normal);
			}
		}
		
	}

}
