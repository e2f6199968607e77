/*
 * Keeps the indicator dots in faceDotsContainer in step with the ViewPager by selecting only the
 * dot of the current page.
 */
package org.eldelio.activity;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    TabPageChangeListener(ChattingActivity host) {
        this.host = host;
    }

    final ChattingActivity host;

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < host.faceDotsContainer.getChildCount(); i++) {
            host.faceDotsContainer.getChildAt(i)
                    .setSelected(false);
        }
        // Needs a dot for each page: with 3 dots and page 2, dots 0 and 1 are cleared and dot 2 is
        // selected.
        host.faceDotsContainer.getChildAt(position).setSelected(
                true);
    }
}
