/*
 * Toggles the emoticon panel from the emoticon button, using the button's selected state to record
 * whether the panel is open. Both directions also hide the soft keyboard.
 */
package org.eldelio.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EmojiToggleListener implements View.OnClickListener{

	final TaolunCommentsActivity activity;

	EmojiToggleListener(final TaolunCommentsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(final View view) {
		if (activity.emoticonButton.isSelected()) {
			activity.emoticonButton.setSelected(false);
			activity.faceContainer.setVisibility(View.GONE);
			// peekDecorView returns null before the window has a decor view; there is then no
			// window token, so the keyboard step is skipped.
			final View v2 = activity.getWindow().peekDecorView();// 如果不存在的话 window: mDecorView
			if (v2 != null) {
				final InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
				imm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
			}
		} else {
			// Opening the panel also hides the keyboard, so the panel and the keyboard are not on
			// screen at the same time.
			activity.emoticonButton.setSelected(true);
			activity.faceContainer.setVisibility(View.VISIBLE);
			final View v2 = activity.getWindow().peekDecorView();// 如果不存在的话 window: mDecorView
			if (v2 != null) {
				final InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
				imm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
			}
		}
	}
}
