/*
 * Refreshes the owning activity's login icon on a broadcast matching its update action: when
 * logged in, the stored avatar name is appended to the avatar path and loaded; otherwise the
 * default personal icon is shown.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

// 登录状态变化时更新头像的广播接收器
public class DictionaryfallActivity$MyBR extends BroadcastReceiver {

	final DictionaryfallActivity owner;

	public DictionaryfallActivity$MyBR(DictionaryfallActivity dictionaryfallActivity) {
		owner = dictionaryfallActivity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(owner.updateAction)) {
			// A missing isLogin preference counts as logged out.
			if (owner.prefs.getBoolean("isLogin", false)) {
				AvatarImageLoader.display("http://app-host.example/uploads/avatar/"
						+ owner.prefs.getString("head", ""), owner.loginIcon);
			} else {
				AvatarImageLoader.display("", owner.loginIcon,
						R.drawable.base_main_action_personal_normal);
			}
		}

	}

}
