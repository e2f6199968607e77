/*
 * Touch handler for the news comment box. It forces the soft keyboard up, deselects emojiButton
 * and hides facePagerLayout, so the keyboard takes the place of the emoji pager.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ZixunEditTouchListener implements View.OnTouchListener {
	final ZixunDetailFragment fragment;

	ZixunEditTouchListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager inputMethodManager = (InputMethodManager) fragment
				.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		fragment.emojiButton.setSelected(false);
		fragment.facePagerLayout.setVisibility(View.GONE);
		// Returning false leaves the touch for the edit box itself to handle.
		return false;
	}
}
