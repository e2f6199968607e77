package org.eldelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import org.eldelio.R;
import org.eldelio.util.AvatarImageLoader;

public class TaolunDetailFragment$MyTaolunReceiver extends BroadcastReceiver {

	public TaolunDetailFragment$MyTaolunReceiver(TaolunDetailFragment fragment) {
		this.fragment = fragment;
	}

	final TaolunDetailFragment fragment;
	@Override
	public void onReceive(Context context, final Intent intent) {
		String action = intent.getAction();
		if (action.equals(fragment.viewPagerAction)) {
			int position = intent.getIntExtra("position", 0);
			if (fragment.popupMenu != null && fragment.footerView != null) {
				fragment.popupMenu.dismiss(true);
			}
		}
		if (action.equals(fragment.viewPagerMenuAction)) {
			if (fragment.popupMenu != null && fragment.footerView != null) {
				if (fragment.popupMenu.isShowing() == false
						&& fragment.footerView.isShown() == false) {
					fragment.footerView.setVisibility(View.VISIBLE);
					fragment.footerView.startAnimation(AnimationUtils.loadAnimation(
							fragment.getActivity(),
							R.anim.overshoot_slide_footer_up));
				} else {
					fragment.popupMenu.dismiss(true);
					fragment.footerView.setVisibility(View.GONE);
				}
	
			}
	
		}
		// Reloads the avatar after the login state changes. When logged out, an empty path is
		// passed together with the default personal icon.
		if (action.equals(fragment.loginUpdateAction)) {
			if (fragment.userPrefs.getBoolean("isLogin", false)) {
				String avatarPath = "http://app.example/uploads/avatar/"
						+ fragment.userPrefs.getString("head", "");
				AvatarImageLoader.display(avatarPath, fragment.loginIcon);
			} else {
				AvatarImageLoader.display("", fragment.loginIcon,
						R.drawable.base_main_action_personal_normal);
			}
	
		}
	}
}
