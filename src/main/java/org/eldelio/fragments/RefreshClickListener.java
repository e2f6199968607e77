/*
 * Clears the comment input of a TaolunDetailFragment when the view is clicked, leaving all the
 * work to the fragment's clearInput.
 */
package org.eldelio.fragments;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final TaolunDetailFragment fragment;

	RefreshClickListener(TaolunDetailFragment taolundetailfragment) {
		super();
		fragment = taolundetailfragment;
	}

	public void onClick(View view) {
		fragment.clearInput();
	}
}
