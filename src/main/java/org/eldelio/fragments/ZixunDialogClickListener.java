/*
 * Confirm dialog callback that clears fragment.emojiPanelOpen only when the button code is -2;
 * every other code is ignored.
 */
package org.eldelio.fragments;

import org.eldelio.views.ConfirmDialogListener;

class ZixunDialogClickListener implements ConfirmDialogListener {
	final ZixunDetailFragment fragment;

	ZixunDialogClickListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onButtonClick(int which) {
		switch (which) {
			case -2:
				fragment.emojiPanelOpen = false;
				break;
		}
	}
}
