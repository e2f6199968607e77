/*
 * When the input loses focus, the emoji panel is hidden and its button deselected; gaining focus
 * changes nothing.
 */
package org.eldelio.fragments;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class InputFocusChangeListener implements OnFocusChangeListener {
	InputFocusChangeListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
	final HumourDetailFragment owner;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			owner.emojiButton.setSelected(false);
			owner.faceLayout.setVisibility(View.GONE);
		}
	}
}
