/*
 * Tracks the image pager's position and drag state, and closes the pager when the user drags past
 * its last page. FayuwenhuaViewPager's maxPos is set through setScrollPosition; posi follows each
 * selected page. currentPageScrollStatus records the latest scroll state so that onPageScrolled
 * can tell a finger drag from a settle.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

import org.eldelio.R;

class FayuwenhuaPageChangeListener implements ViewPager.OnPageChangeListener {
    final FayuwenhuaViewPager pager;

    FayuwenhuaPageChangeListener(FayuwenhuaViewPager pager) {
        super();
        this.pager = pager;
    }

    public void setScrollPosition(int mPage) {
        pager.maxPos = mPage;
    }

    public void setCurrentPosition(int mPage) {
        pager.posi = mPage;
    }

    @Override
    public void onPageScrollStateChanged(int pageIndex) {
        // The value received is the scroll state, not a page; 1 is
        // ViewPager.SCROLL_STATE_DRAGGING.
        pager.currentPageScrollStatus = pageIndex;
    }

    // Dragging beyond the last page closes the pager.
    @Override
    public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
        // All four must hold. The pager is on maxPos, which is not page 0, it shows no offset, and
        // a finger is dragging. With maxPos 4, pulling left on page 4 finishes the screen. A
        // one-page pager never closes this way.
        if (pageIndex != 0 && pageIndex == pager.maxPos && positionOffsetPixels == 0 && pager.currentPageScrollStatus == 1) {
            pager.finish();
            pager.overridePendingTransition(0, R.anim.left_back);
        }
    }

    @Override
    public void onPageSelected(int pageIndex) {
        setCurrentPosition(pageIndex);
    }
}
