/*
 * Keeps the emoji page dots in step with the news face ViewPager by selecting only the dot whose
 * index matches the newly selected page.
 */
package org.eldelio.fragments;

import android.support.v4.view.ViewPager;

class ZixunPageChangeListener implements ViewPager.OnPageChangeListener {
	final ZixunDetailFragment fragment;

	ZixunPageChangeListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		for (int i = 0; i < fragment.faceDotsContainer.getChildCount(); i++) {
			fragment.faceDotsContainer.getChildAt(i).setSelected(false);
		}
		// This expects one dot per page: for page 1, the second child of faceDotsContainer is
		// selected and every other dot is cleared.
		fragment.faceDotsContainer.getChildAt(arg0).setSelected(true);
	}
}
