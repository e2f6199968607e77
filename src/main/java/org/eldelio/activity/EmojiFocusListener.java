/*
 * When the watched view loses focus, the emoticon button is deselected and the emoticon panel
 * hidden; gaining focus changes nothing.
 */
package org.eldelio.activity;

import android.view.View;

class EmojiFocusListener implements View.OnFocusChangeListener{

	final TaolunCommentsActivity activity;

	EmojiFocusListener(final TaolunCommentsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFocusChange(final View view, final boolean hasFocus) {
		if (!hasFocus) {
			activity.emoticonButton.setSelected(false);
			activity.faceContainer.setVisibility(View.GONE);
		}
	}


}
