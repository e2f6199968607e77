/*
 * Listener whose onAnimationEnd alone acts, handing the welcome screen from the first image to the
 * portrait stage.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Hides the welcome image, shows the portrait and starts its animation.
 */
class WelcomeSplashEndListener implements AnimationListener {
	final WelcomeActivity activity;

	WelcomeSplashEndListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The portrait is made visible before its animation starts so the animation is seen; GONE
		// also frees the welcome image's layout space.
		activity.welcomeImage.setVisibility(View.GONE);
		activity.portraitView.setVisibility(View.VISIBLE);
		activity.startPortraitAnimation();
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
