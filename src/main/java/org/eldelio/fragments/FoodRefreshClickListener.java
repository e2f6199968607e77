/*
 * Click handler that only calls FoodDetailFragment.resetInput, the same reset that a successful
 * comment post uses.
 */
package org.eldelio.fragments;

import android.view.View;

class FoodRefreshClickListener implements View.OnClickListener {
	final FoodDetailFragment fragment;

	FoodRefreshClickListener(FoodDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.resetInput();
	}
}
