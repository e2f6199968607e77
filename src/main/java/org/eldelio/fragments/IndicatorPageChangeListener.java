/*
 * Keeps the indicator dots in CommentFragment.dotsContainer in step with a ViewPager; only page
 * selection is handled.
 */
package org.eldelio.fragments;

import android.support.v4.view.ViewPager;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommentFragment fragment;

    IndicatorPageChangeListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * Clears every dot and then selects the one at position, so exactly one dot stays selected;
     * this needs at least position+1 children, because getChildAt returns null past the last
     * child.
     */
    @Override
    public void onPageSelected(int position) {
        // 取消圆点选中
        for (int i = 0; i < fragment.dotsContainer.getChildCount(); i++) {
            fragment.dotsContainer.getChildAt(i).setSelected(false);
        }
        // 圆点选中当前页面
        fragment.dotsContainer.getChildAt(position).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
