/*
 * Tracks page changes for CultureViewPager and closes the pager when a drag stalls on a particular
 * page. It writes the pager's lastIndex, pageIndex and unusedCount fields; onPageScrolled reads
 * lastIndex and unusedCount back.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

import org.eldelio.R;

class CultureViewPagerListener implements ViewPager.OnPageChangeListener {

    final CultureViewPager pager;

    CultureViewPagerListener(CultureViewPager pager) {
        this.pager = pager;
    }

    public void recordScrollPosition(int position) {
        pager.lastIndex = position;
    }

    public void recordSelectedPosition(int position) {
        pager.pageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        // The value received is the ViewPager scroll state, stored in unusedCount for
        // onPageScrolled.
        pager.unusedCount = position;
    }

    @Override
    public void onPageScrolled(int n, float p, int po) {
        // Finishes with the left_back animation only when all of these hold: the page isn't the
        // first, it equals lastIndex, the pixel offset is 0, and the last scroll state was 1
        // (ViewPager.SCROLL_STATE_DRAGGING). That is, a drag that has not moved the page off
        // lastIndex.
        if (n != 0 && n == pager.lastIndex && po == 0 && pager.unusedCount == 1) {
            pager.finish();
            pager.overridePendingTransition(0, R.anim.left_back);
        }
    }

    @Override
    public void onPageSelected(int n) {
        recordSelectedPosition(n);
    }
}
