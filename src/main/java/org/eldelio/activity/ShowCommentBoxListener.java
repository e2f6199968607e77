/*
 * Swaps the footer for the comment input. The footer is hidden with a slide-up animation,
 * actionMenu is hidden, and sendLayout appears with slideUpAnim. The input is made focusable in
 * touch mode before requestFocus so the focus request can succeed while the screen is in touch
 * mode.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import org.eldelio.R;

/**
 * 显示评论框的监听器
 */
class ShowCommentBoxListener implements View.OnClickListener {
	final ShakeZixunActivity activity;

	ShowCommentBoxListener(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onClick(View v) {
		activity.footerView.setVisibility(View.GONE);
		activity.footerView.startAnimation(AnimationUtils.loadAnimation(activity.appContext, R.anim.overshoot_slide_footer_up));
		activity.actionMenu.hide(true);
		activity.sendLayout.setVisibility(View.VISIBLE);

		activity.sendLayout.startAnimation(activity.slideUpAnim);

		activity.inputEdit.setFocusableInTouchMode(true);
		activity.inputEdit.requestFocus();
	}
}
