/*
 * Shows or hides the PictureDetailFragment's description WebView on each tap and swaps the toggle
 * icon to match: down while hidden, up while shown.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;

class ToggleDescriptionListener implements View.OnClickListener {
	final PictureDetailFragment fragment;

	ToggleDescriptionListener(PictureDetailFragment picturedetailfragment) {
		super();
		fragment = picturedetailfragment;
	}

	public void onClick(View view) {
		// isShown also requires every ancestor to be visible, so a WebView hidden only by its
		// parent counts as hidden and is set to VISIBLE (0); otherwise it is set to GONE (8).
		if (fragment.descriptionWebView.isShown()) {
			fragment.descriptionWebView.setVisibility(8);
			fragment.toggleButton.setBackgroundResource(R.drawable.down);
		} else {
			fragment.descriptionWebView.setVisibility(0);
			fragment.toggleButton.setBackgroundResource(R.drawable.up);
		}
	}
}
