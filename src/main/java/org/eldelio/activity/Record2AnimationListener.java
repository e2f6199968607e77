/*
 * When the animator it is attached to ends, sets the record button to the playing ring and selects
 * it. Android also calls onAnimationEnd after a cancel, so a cancelled pulse changes the icon too.
 */
package org.eldelio.activity;

import android.animation.Animator;

class Record2AnimationListener implements Animator.AnimatorListener {
	final Record2MessageHandler handler;

	Record2AnimationListener(
			Record2MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		handler.activity.recordButton
		.setImageDrawable(handler.activity.playingRing);
		handler.activity.recordButton.setSelected(true);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}
}
