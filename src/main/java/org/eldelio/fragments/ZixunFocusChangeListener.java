/*
 * When the watched view loses focus, this deselects emojiButton and hides facePagerLayout; gaining
 * focus changes nothing.
 */
package org.eldelio.fragments;

import android.view.View;

class ZixunFocusChangeListener implements View.OnFocusChangeListener {
	final ZixunDetailFragment fragment;

	ZixunFocusChangeListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean bool) {
		if (!bool) {
			fragment.emojiButton.setSelected(false);
			fragment.facePagerLayout.setVisibility(View.GONE);
		}
	}
}
