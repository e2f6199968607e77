/*
 * Reacts only to a double tap: it makes the send layout visible and toggles the soft keyboard,
 * leaving single taps and in-gesture events to other handlers.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 双击正文：显示评论栏并切换软键盘 */
class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
	final View sendLayout;

	/**
	 * Reads fragment.sendLayout once, so it must be called after that field is assigned; a later
	 * reassignment is not seen.
	 */
	DoubleTapListener(TaolunDetailFragment fragment) {
		this(fragment.sendLayout);
	}

	DoubleTapListener(View sendLayout) {
		this.sendLayout = sendLayout;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Returning false leaves the confirmed single tap unconsumed.
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		sendLayout.setVisibility(View.VISIBLE);
		((InputMethodManager) sendLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// Returning true marks the double tap as consumed.
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
}
