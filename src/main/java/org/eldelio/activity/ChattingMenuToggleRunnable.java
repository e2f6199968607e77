/*
 * Toggles the chat screen's extra panel: each run flips otherContainer between shown and GONE and
 * spins addButton with the matching open or close rotation.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.eldelio.R;

class ChattingMenuToggleRunnable implements Runnable {
	final ChattingActivity activity;

	ChattingMenuToggleRunnable(ChattingActivity chattingActivity) {
		this.activity = chattingActivity;
	}

	@Override
	public void run() {
		// Only GONE counts as closed; a panel left INVISIBLE takes the else branch and is set to
		// GONE.
		if (activity.otherContainer.getVisibility() == View.GONE) {
			activity.otherContainer.setVisibility(View.VISIBLE);
			Animation rotateAnimation = AnimationUtils.loadAnimation(
					activity, R.anim.button_roate_open);
			activity.addButton.startAnimation(rotateAnimation);
		} else {
			activity.otherContainer.setVisibility(View.GONE);
			Animation rotateAnimation = AnimationUtils.loadAnimation(
					activity, R.anim.button_roate_close);
			activity.addButton.startAnimation(rotateAnimation);
		}
	}
}
