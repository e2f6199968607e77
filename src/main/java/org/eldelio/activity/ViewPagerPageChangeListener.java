/*
 * Closes DictionaryfallViewpager with the left_back animation when the user keeps dragging on the
 * page stored in lastIndex, using the scroll state saved in pageIndex.
 */
package org.eldelio.activity;

import org.eldelio.R;

class ViewPagerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final DictionaryfallViewpager viewpager;

    ViewPagerPageChangeListener(DictionaryfallViewpager dictionaryfallviewpager) {
        viewpager = dictionaryfallviewpager;
    }

public void onPageScrollStateChanged(int i) {
    viewpager.pageIndex = i;
}

public void onPageScrolled(int i, float f, int j) {
    // Requires a nonzero position equal to lastIndex, a zero pixel offset, and scroll state 1
    // (ViewPager.SCROLL_STATE_DRAGGING).
    if (i != 0 && i == viewpager.lastIndex && j == 0 && viewpager.pageIndex == 1) {
        viewpager.finish();
        viewpager.overridePendingTransition(0, R.anim.left_back);
    }
}

public void onPageSelected(int i) {
    setSelectedPosition(i);
}

public void setScrollPosition(int i) {
    viewpager.lastIndex = i;
}

public void setSelectedPosition(int i) {
    viewpager.startIndex = i;
}
}
