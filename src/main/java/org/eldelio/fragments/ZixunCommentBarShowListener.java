/*
 * Swaps the article footer for the comment input bar. The footer is hidden with a slide animation,
 * actionMenu is hidden, and sendLayout slides up with the input box focused.
 */
package org.eldelio.fragments;

import android.view.View;
import android.view.animation.AnimationUtils;

import org.eldelio.R;

class ZixunCommentBarShowListener implements View.OnClickListener {
	final ZixunDetailFragment fragment;

	ZixunCommentBarShowListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.footerView.setVisibility(View.GONE);
		fragment.footerView.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.overshoot_slide_footer_up));
		fragment.actionMenu.hide(true);
		fragment.sendLayout.setVisibility(View.VISIBLE);
		fragment.sendLayout.startAnimation(fragment.slideUpAnimation);
		// Focusable in touch mode is set first, because otherwise requestFocus fails while the
		// device is in touch mode.
		fragment.inputEditText.setFocusableInTouchMode(true);
		fragment.inputEditText.requestFocus();
	}
}
