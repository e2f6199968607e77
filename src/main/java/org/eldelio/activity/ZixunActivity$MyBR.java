/*
 * Broadcast receiver that refreshes the ZixunActivity's avatar when a login update is announced.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class ZixunActivity$MyBR extends BroadcastReceiver {
    final ZixunActivity activity;

    public ZixunActivity$MyBR(ZixunActivity zixunActivity) {
        activity = zixunActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The intent must carry an action, since equals is called on it; other actions are
        // ignored.
        if (action.equals(activity.loginUpdateAction)) {
            // When logged in, it shows the avatar named by the stored "head" preference; otherwise
            // it shows the default personal icon.
            if (activity.prefs.getBoolean("isLogin", false)) {
                AvatarImageLoader.display("http://portal.example/uploads/avatar/"
                        + activity.prefs.getString("head", ""), activity.avatarView);
            } else {
                AvatarImageLoader.display("", activity.avatarView,
                        R.drawable.base_main_action_personal_normal);
            }
        }
    }
}
