/*
 * Keeps the emoji pager's dots in step: on page selection every dot in dotsContainer is deselected
 * and the dot at the same index is selected, so with three pages, choosing page 1 leaves only dot
 * 1 selected.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShakeHumourActivity activity;

    EmojiPageChangeListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(final int arg0) {
    }


    @Override
    public void onPageSelected(final int arg0) {
        for (int i = 0; i < activity.dotsContainer.getChildCount(); i++) {
            activity.dotsContainer.getChildAt(i).setSelected(false);
        }
        // One dot per page is required, since getChildAt gives null for an index past the last
        // dot.
        activity.dotsContainer.getChildAt(arg0).setSelected(true);
    }
}
