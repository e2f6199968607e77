/*
 * Reacts to broadcasts whose action names are held on the owning activity. A page change closes
 * the popup menu and hides the footer. A menu toggle either slides the footer up or closes both.
 * An update reloads the login avatar from the activity's stored preferences.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

// 讨论页的广播接收器
public class ShakeTaolunActivity$MyTaolunReceiver extends BroadcastReceiver {

	final ShakeTaolunActivity activity;

	public ShakeTaolunActivity$MyTaolunReceiver(ShakeTaolunActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context content, Intent intent) {

		String action = intent.getAction();
		if (action.equals(activity.viewPagerAction)) {
			intent.getIntExtra("position", 0);
			if (activity.popupMenu != null && activity.footerView != null) {
				activity.popupMenu.close(true);
				activity.footerView.setVisibility(View.GONE);
			}
		}
		if (action.equals(activity.viewPagerMenuAction) && activity.popupMenu != null
				&& activity.footerView != null) {
			// The footer slides in only when the menu is closed and the footer is hidden; if
			// either is open, both are closed.
			if (!activity.popupMenu.isOpen() && !activity.footerView.isShown()) {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.footerView.startAnimation(AnimationUtils.loadAnimation(
						content, R.anim.overshoot_slide_footer_up));
			} else {
				activity.popupMenu.close(true);
				activity.footerView.setVisibility(View.GONE);
			}

		}
		if (action.equals(activity.updateAction)) {
			// When logged in, the stored head value is appended to the avatar path; otherwise the
			// default personal icon is shown.
			if (activity.userPrefs.getBoolean("isLogin", false)) {
				AvatarImageLoader.display(
						"http://forum.example/uploads/avatar/"
								+ activity.userPrefs.getString("head", ""),
						activity.loginIcon);
			} else
				AvatarImageLoader.displayWithDefault(
						"",
						activity.loginIcon,
						R.drawable.base_main_action_personal_normal);
		}

	}
}
