/*
 * Holds one CultureActivity and, on a matching broadcast, reads its shared preferences to redraw
 * its avatar view, either from the stored avatar path or from a default drawable.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

// refreshes the avatar when the login state changes
public class CultureActivity$MyBR extends BroadcastReceiver {

		final CultureActivity activity;

		public CultureActivity$MyBR(CultureActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts with any other action are ignored.
			if (intent.getAction().equals(activity.loginUpdateAction)) {
				if (activity.preferences.getBoolean("isLogin", false)) {
					// A missing "head" value leaves just the upload directory URL.
					AvatarImageLoader.display("http://app-server.example/uploads/avatar/" + activity.preferences.getString("head", ""), activity.avatarView);
				} else {
					// When logged out, passes an empty URL with a default drawable resource.
					AvatarImageLoader.display("", activity.avatarView, R.drawable.base_main_action_personal_normal);
				}
			}
		}

	}
