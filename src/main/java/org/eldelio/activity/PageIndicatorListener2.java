/*
 * Keeps the row of page dots in step with the pager: selecting a page deselects every dot and then
 * selects the dot at the page index.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

class PageIndicatorListener2 implements ViewPager.OnPageChangeListener {
	final TaolunCommentsActivity activity;

	PageIndicatorListener2(final TaolunCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(final int index) {
		for (int i = 0; i < activity.dotsContainer.getChildCount(); i++) {
			activity.dotsContainer.getChildAt(i).setSelected(false);
		}
		// Assumes one dot per page, so the container needs at least index + 1 children.
		activity.dotsContainer.getChildAt(index).setSelected(true);

	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(final int state) {

	}
}
