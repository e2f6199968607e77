/*
 * When the input loses focus, the emoticon button is deselected and the face panel hidden; gaining
 * focus changes nothing.
 */
package org.eldelio.activity;

import android.view.View;

/**
 * 输入框焦点变更监听器
 */
class InputFocusChangeListener implements View.OnFocusChangeListener {
	final ShakeZixunActivity activity;

	InputFocusChangeListener(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			activity.emoticonButton.setSelected(false);
			activity.facePanel.setVisibility(View.GONE);
		}
	}
}
