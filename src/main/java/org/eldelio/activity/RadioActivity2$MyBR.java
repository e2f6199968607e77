/*
 * Reacts to broadcasts for the owning activity: only its login-update action refreshes its login
 * icon, using the login flag and avatar name saved in its preferences.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

/*
 * 自定义的广播接收器，登录状态更新后刷新头像
 */
public class RadioActivity2$MyBR extends BroadcastReceiver {

	final RadioActivity2 activity;

	public RadioActivity2$MyBR(RadioActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(activity.loginUpdateAction)) {
			// A missing flag counts as logged out.
			if (activity.prefs.getBoolean("isLogin", false)) {
				AvatarImageLoader.display(
						"http://api.example/uploads/avatar/"
								+ activity.prefs.getString("head", ""),
						activity.loginIcon);
			} else {
				// No URL is given, so the default personal drawable is shown.
				AvatarImageLoader
						.display(
								"",
								activity.loginIcon,
								R.drawable.base_main_action_personal_normal);
			}
		}
	}
}
