/*
 * Keeps the page-indicator dots in step with the emoji pager: on each page selection, every dot is
 * deselected and then the dot at the selected position is selected.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

class ShakeFoodPageListener implements ViewPager.OnPageChangeListener {

    final ShakeFoodActivity activity;
    ShakeFoodPageListener(ShakeFoodActivity a) {
        activity = a;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clearing every dot first leaves exactly one selected, even if several were selected
        // before.
        for (int i = 0; i < activity.faceDotsContainer.getChildCount(); i++) {
            activity.faceDotsContainer.getChildAt(i).setSelected(false);
        }
        // 选中
        activity.faceDotsContainer.getChildAt(position).setSelected(true);
    }

}
