/*
 * Click handler that closes the emoticon panel and deselects its button, leaving the keyboard as
 * it is.
 */
package org.eldelio.activity;

import android.view.View;

class HideEmojiListener implements View.OnClickListener{

	final TaolunCommentsActivity activity;

	HideEmojiListener(final TaolunCommentsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.emoticonButton.setSelected(false);
		activity.faceContainer.setVisibility(View.GONE);
	}
}
