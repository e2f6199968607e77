/*
 * Refreshes the owning TutorActivity's avatar view when a broadcast carrying its loginAction
 * arrives; all other actions are ignored.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class TutorActivity$MyBR extends BroadcastReceiver {

	final TutorActivity activity;

	public TutorActivity$MyBR(TutorActivity tutorActivity) {
		super();
		activity = tutorActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String str = intent.getAction();
		if (str.equals(activity.loginAction)) {
			// When the isLogin pref is set, the stored head file name is appended to the avatar
			// upload path; otherwise the default personal icon is shown.
			if (activity.prefs.getBoolean("isLogin", false))
				AvatarImageLoader.display("http://server.example/uploads/avatar/"
						+ activity.prefs.getString("head", ""), activity.avatar);
			else
				AvatarImageLoader.display("",activity.avatar,R.drawable.base_main_action_personal_normal);
		}
	}

}
