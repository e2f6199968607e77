/*
 * Reveals the comment input bar: sendLayout is made visible before slideOutAnim starts on it, then
 * the edit text becomes touch-focusable and takes focus.
 */
package org.eldelio.fragments;

import android.view.View;
import android.view.View.OnClickListener;

class CommentInputShowClickListener implements OnClickListener {
	CommentInputShowClickListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
	final HumourDetailFragment owner;
	@Override
	public void onClick(View v) {
		owner.sendLayout.setVisibility(View.VISIBLE);
		owner.sendLayout.startAnimation(owner.slideOutAnim);
		owner.writeEditText.setFocusableInTouchMode(true);
		owner.writeEditText.requestFocus();
	}
}
