/*
 * When the TaolunDetailFragment's reply field loses focus, deselects the emoji button and hides
 * the emoji pager; gaining focus changes nothing.
 */
package org.eldelio.fragments;

import android.view.View;

class ReplyFocusListener implements View.OnFocusChangeListener {
	final TaolunDetailFragment fragment;

	ReplyFocusListener(TaolunDetailFragment taolundetailfragment) {
		super();
		fragment = taolundetailfragment;
	}

	public void onFocusChange(View view, boolean flag) {
		if (!flag) {
			fragment.emojiButton.setSelected(false);
			fragment.facePagerContainer.setVisibility(View.GONE);
		}
	}
}
