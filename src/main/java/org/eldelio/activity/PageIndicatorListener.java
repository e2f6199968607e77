/*
 * Keeps the emoji page dots in step with the pager. On each page selection every dot in
 * faceDotsContainer is deselected, then the child at the page index is selected. Scroll callbacks
 * are ignored.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

/**
 * 监听页面滚动的事件处理
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	final ShakeZixunActivity activity;

	PageIndicatorListener(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		for (int i = 0; i < activity.faceDotsContainer.getChildCount(); i++) {
			activity.faceDotsContainer.getChildAt(i).setSelected(false);
		}

		activity.faceDotsContainer.getChildAt(pos).setSelected(true);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
