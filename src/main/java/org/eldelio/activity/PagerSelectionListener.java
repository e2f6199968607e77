/*
 * Keeps the face pager's page dots in step with the selected page; scroll callbacks are ignored.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

class PagerSelectionListener implements ViewPager.OnPageChangeListener {
    final ShakeTaolunActivity activity;

    PagerSelectionListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // All dots are cleared before one is set. With three dots and page 2 selected, dots 0 and
        // 1 end unselected and dot 2 selected.
        for(int i = 0; i < this.activity.faceDotsLayout.getChildCount(); ++i) {
            this.activity.faceDotsLayout.getChildAt(i).setSelected(false);
        }

        this.activity.faceDotsLayout.getChildAt(position).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
