/*
 * Updates the menu, footer and login icon of a ShakeZixunActivity in response to three kinds of
 * broadcast. It reads and changes the activity's fields directly, so it holds the activity passed
 * to its constructor.
 */
package org.eldelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class ShakeZixunActivity$MyTaolunReceiver extends BroadcastReceiver {
	final ShakeZixunActivity activity;

	public ShakeZixunActivity$MyTaolunReceiver(ShakeZixunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("org.eldelio.action.zixun.VIEWPAGER_ACTION")) {
			intent.getIntExtra("position", 0);
			
			// Both views are checked because either may not exist yet; if one is missing, nothing
			// is hidden.
			if (activity.actionMenu != null && activity.footerView != null) {
				activity.actionMenu.close(true);
				activity.footerView.setVisibility(View.GONE);
			}
		}

		if (action.equals("org.eldelio.action.zixun.VIEWPAGER_MENU")) {
			if (activity.actionMenu != null && activity.footerView != null) {
				// Works as a toggle: if the menu is open or the footer is showing, both are
				// hidden; otherwise the footer slides up into view.
				if (activity.actionMenu.isOpen() || activity.footerView.isShown()) {
					activity.actionMenu.close(true);
					activity.footerView.setVisibility(View.GONE);
				} else {
					activity.footerView.setVisibility(View.VISIBLE);
					activity.footerView.startAnimation(AnimationUtils
							.loadAnimation(context, R.anim.overshoot_slide_footer_up));
				}
			}
		}
		// Separate ifs rather than else-if, so an action equal to several strings runs each
		// matching block.
		if (action.equals(activity.loginUpdateAction)) {
			boolean isLogin = activity.userPrefs.getBoolean("isLogin", false);
			// When logged in, the stored "head" value is appended to the avatar path; otherwise an
			// empty path is shown with the default personal icon.
			if (isLogin) {
				String head = "http://app.example/uploads/avatar/"
						+ activity.userPrefs.getString("head", "");
				AvatarImageLoader.display(head, activity.loginIcon);
			} else {
				AvatarImageLoader
						.display("",
								activity.loginIcon,
								R.drawable.base_main_action_personal_normal);
			}
		}
	}
}
