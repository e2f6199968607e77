/*
 * Keeps the dot indicators under the emoji pager in step with the page: on each selection every
 * child of faceDotsContainer is deselected, then the one at the selected index is selected.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

class ZixunCommentsPageListener implements ViewPager.OnPageChangeListener {
    final ZixunCommentsActivity activity;

    ZixunCommentsPageListener(ZixunCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        for (int i = 0; i < activity.faceDotsContainer.getChildCount(); i++) {
            activity.faceDotsContainer.getChildAt(i).setSelected(false);
        }
        // There must be a dot at every page index; getChildAt returns null for an index past the
        // last child, and this call would then throw.
        activity.faceDotsContainer.getChildAt(index).setSelected(true);
    }
}
