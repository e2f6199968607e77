/*
 * Touch handler for the food comment box. It forces the soft keyboard up and closes the emoji face
 * panel, so a touch never leaves both open.
 */
package org.eldelio.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FoodEditTouchListener implements View.OnTouchListener {
	final FoodDetailFragment fragment;

	FoodEditTouchListener(FoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The manager is stored in fragment.inputMethodManager, which FoodEmotionToggleListener
		// also assigns.
		fragment.inputMethodManager = (InputMethodManager) fragment.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		fragment.inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		fragment.emojiButton.setSelected(false);
		fragment.facePanel.setVisibility(View.GONE);
		// Returning false lets the edit box still handle the touch itself, for example to place
		// the cursor.
		return false;
	}
}
