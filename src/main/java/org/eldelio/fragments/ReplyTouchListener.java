/*
 * On any touch of the reply field, asks the input method to show the soft keyboard and closes the
 * TaolunDetailFragment's emoji panel, so the keyboard and the emoji pager are not shown together.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ReplyTouchListener implements View.OnTouchListener {
	final TaolunDetailFragment fragment;

	ReplyTouchListener(TaolunDetailFragment taolundetailfragment) {
		super();
		fragment = taolundetailfragment;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		InputMethodManager inputmethodmanager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmethodmanager.showSoftInput(view, 2);
		fragment.emojiButton.setSelected(false);
		fragment.facePagerContainer.setVisibility(View.GONE);
		// Returning false leaves the event unconsumed, so the view still handles the touch
		// normally, including taking focus.
		return false;
	}
}
