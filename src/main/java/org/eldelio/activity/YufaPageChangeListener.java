/*
 * Records YufaViewPager's page and scroll state in fields on that activity, and closes the
 * activity when the user drags past the last page. onPageScrollStateChanged stores the scroll
 * state that onPageScrolled later checks.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

import org.eldelio.R;

class YufaPageChangeListener implements ViewPager.OnPageChangeListener {
    final YufaViewPager pager;

    YufaPageChangeListener(YufaViewPager pager) {
        this.pager = pager;
    }

    public void setLastPage(int index) {
        pager.lastIndex = index;
    }

    public void setCurrentPage(int index) {
        pager.currentIndex = index;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ViewPager scroll state 1 is SCROLL_STATE_DRAGGING, the value onPageScrolled tests.
        pager.pageIndex = state;
    }

    @Override
    public void onPageScrolled(int index, float offset, int offsetPixels) {
        // Dragging past the last page closes the screen
        if (index != 0) {
            if (index != pager.lastIndex) {
                return;
            }
            // A zero pixel offset on the last page while still dragging means the user is pulling
            // beyond the end, because there is no next page to move toward.
            if (offsetPixels == 0) {
                if (pager.pageIndex == 1) {
                    pager.finish();
                    // Enter animation 0 means none; only the exiting screen animates.
                    pager.overridePendingTransition(0, R.anim.left_back);
                    return;
                }
            }
        }
    }

    @Override
    public void onPageSelected(int index) {
        setCurrentPage(index);
    }
}
