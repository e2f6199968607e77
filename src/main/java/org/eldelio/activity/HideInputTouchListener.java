/*
 * On every touch of its view it forces the soft keyboard open, deselects the emoticon button and
 * hides the face panel, so the keyboard takes the emoji panel's place. Returning false leaves the
 * touch to the view's normal handling.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideInputTouchListener implements View.OnTouchListener {
	final ShakeZixunActivity activity;

	HideInputTouchListener(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		activity.emoticonButton.setSelected(false);
		activity.facePanel.setVisibility(View.GONE);
		return false;
	}
}
