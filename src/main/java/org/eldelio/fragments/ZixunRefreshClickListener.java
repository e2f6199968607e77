/*
 * Click handler that only calls ZixunDetailFragment.hideInputAndReset, the same call that a
 * successful comment post makes.
 */
package org.eldelio.fragments;

import android.view.View;

class ZixunRefreshClickListener implements View.OnClickListener {
	final ZixunDetailFragment fragment;

	ZixunRefreshClickListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideInputAndReset();
	}
}
