/*
 * Reloads the avatar in the owning activity's toRight view whenever a broadcast with the
 * activity's UPDATE_ACTION2 action arrives, using the login flag kept in spf to pick the image
 * source.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class ShakeYijuActivity$MyBR extends BroadcastReceiver {
	final ShakeYijuActivity activity;

	public ShakeYijuActivity$MyBR(ShakeYijuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(activity.UPDATE_ACTION2)) {
			if (activity.spf.getBoolean("isLogin", false)) {
				// When logged in, the avatar address is built by appending the stored "head" value
				// to the upload path.
				AvatarImageLoader.display(
						"http://courses.example/uploads/avatar/" + activity.spf.getString("head", ""), activity.toRight);
			} else {
				// When logged out, an empty address is passed together with the default personal
				// icon drawable.
				AvatarImageLoader.display("", activity.toRight,
						R.drawable.base_main_action_personal_normal);
			}
		}
	}
}
