/*
 * Keeps the page-indicator dots of the TaolunDetailFragment's emoji pager in step with the
 * selected page.
 */
package org.eldelio.fragments;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener implements OnPageChangeListener {
	final TaolunDetailFragment fragment;

	PageChangeListener(TaolunDetailFragment taolundetailfragment) {
		super();
		fragment = taolundetailfragment;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		// Every dot is cleared before child i is marked, so exactly one dot is selected. This
		// assumes the container holds one dot per page, in page order.
		int j = 0;
		for (j = 0; j < fragment.faceDotsContainer.getChildCount(); j++)
			fragment.faceDotsContainer.getChildAt(j).setSelected(false);

		fragment.faceDotsContainer.getChildAt(i).setSelected(true);
	}
}
