/*
 * On any touch of the input view, asks the input method manager to show the soft keyboard
 * forcibly, then hides the emoji panel and deselects its button.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

class HideInputTouchListener implements OnTouchListener {
	HideInputTouchListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
	final HumourDetailFragment owner;
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		InputMethodManager imm = (InputMethodManager) owner.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(arg0, InputMethodManager.SHOW_FORCED);
		owner.emojiButton.setSelected(false);
		owner.faceLayout.setVisibility(View.GONE);
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}
}
