/*
 * Runs when the animation it listens to ends: it shows the description view and fades it in over
 * 800 ms, and WelcomeOldVersionDialogListener handles the end of that fade. It also provides
 * isPackageInstalled, which that listener calls through its parent field.
 */
package org.eldelio.activity;

import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import org.eldelio.R;

class WelcomeOldVersionCheckListener implements AnimationListener {
	final WelcomeActivity activity;

	WelcomeOldVersionCheckListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null or empty name returns false without a lookup. Otherwise getApplicationInfo either
	 * succeeds (true) or throws NameNotFoundException (false); GET_UNINSTALLED_PACKAGES also
	 * matches apps removed with their data kept.
	 */
	final boolean isPackageInstalled(String packagename) {
		if (packagename == null || "".equals(packagename))
			return false;
		try {
			activity.getPackageManager().getApplicationInfo(packagename,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.descriptionView.setVisibility(View.VISIBLE);
		Animation descAnim = AnimationUtils.loadAnimation(activity,
				R.anim.fade_in);
		// 800 ms replaces whatever duration fade_in declares.
		descAnim.setDuration(800);
		descAnim.setAnimationListener(new WelcomeOldVersionDialogListener(this));
		activity.descriptionView.startAnimation(descAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// unused
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// unused
	}
}
