/*
 * When the watched view loses focus, this deselects emojiButton and hides the food face panel;
 * gaining focus changes nothing.
 */
package org.eldelio.fragments;

import android.view.View;

class FoodFocusChangeListener implements View.OnFocusChangeListener {
	final FoodDetailFragment fragment;

	FoodFocusChangeListener(FoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean bool) {
		if (!bool) {
			fragment.emojiButton.setSelected(false);
			fragment.facePanel.setVisibility(View.GONE);
		}
	}
}
