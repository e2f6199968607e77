/*
 * Toggles the food emoji face panel, using emojiButton's selected state to record whether the
 * panel is open. Both directions hide the soft keyboard, so opening the panel replaces the
 * keyboard and closing it leaves neither one shown.
 */
package org.eldelio.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FoodEmotionToggleListener implements View.OnClickListener {
	final FoodDetailFragment fragment;

	FoodEmotionToggleListener(FoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.emojiButton.isSelected()) {
			fragment.emojiButton.setSelected(false);
			fragment.facePanel.setVisibility(View.GONE);
			// peekDecorView can return null before the window has a decor view; in that case the
			// keyboard is left as it is.
			View decorView = fragment.getActivity().getWindow().peekDecorView();
			if (decorView != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
		} else {
			fragment.emojiButton.setSelected(true);
			fragment.facePanel.setVisibility(View.VISIBLE);
			View decorView = fragment.getActivity().getWindow().peekDecorView();
			if (decorView != null) {
				// This branch stores the manager in fragment.inputMethodManager, while the closing
				// branch uses a local one.
				fragment.inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				fragment.inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
		}
	}
}
