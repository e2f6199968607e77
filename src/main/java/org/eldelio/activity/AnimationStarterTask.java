/*
 * Runnable whose run starts the Animation passed to the constructor. The activity reference is
 * stored but run does not use it.
 */
package org.eldelio.activity;

import android.view.animation.Animation;

/**
 * Starts the given animation.
 */
class AnimationStarterTask implements Runnable {
	final WelcomeActivity activity;
	private final Animation animation;

	AnimationStarterTask(WelcomeActivity activity, Animation animation) {
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public void run() {
		animation.start();
	}
}
