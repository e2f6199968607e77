/*
 * Records ZixunViewpager's page and scroll state in fields on that activity. Dragging past the
 * last page shows a toast rather than closing the screen. For any scroll callback on a page that
 * is neither the first nor the last, it broadcasts the zixun viewpager action with the last
 * selected page index.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

class ZixunViewpagerPageListener implements ViewPager.OnPageChangeListener {
    final ZixunViewpager viewpager;

    ZixunViewpagerPageListener(ZixunViewpager viewpager) {
        this.viewpager = viewpager;
    }

    public void setLastPage(int index) {
        viewpager.lastIndex = index;
    }

    public void setCurrentPage(int index) {
        viewpager.startIndex = index;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stores the ViewPager scroll state; 1 is SCROLL_STATE_DRAGGING, which the check below
        // requires.
        viewpager.unusedIndex = state;
    }

    @Override
    public void onPageScrolled(int index, float offset, int offsetPixels) {
        if (index != 0) {
            if (index == viewpager.lastIndex) {
                // Dragging past the last page only shows a hint, once at a time
                if (offsetPixels == 0) {
                    if (viewpager.unusedIndex == 1) {
                        // A new toast is made only when there is none yet or the previous one's
                        // view is no longer on screen.
                        if (viewpager.toast == null || !viewpager.toast.getView().isShown()) {
                            viewpager.toast = Toast.makeText(viewpager.getApplicationContext(), "\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u6761", Toast.LENGTH_SHORT);
                            viewpager.toast.show();
                        }
                    }
                }
            } else {
                // onPageScrolled fires many times during a swipe, so this broadcast can repeat
                // within one gesture; it carries startIndex, the last selected page, not the
                // scrolled index.
                Intent intent = new Intent();
                intent.setAction("org.eldelio.action.zixun.VIEWPAGER_ACTION");
                intent.putExtra("position", viewpager.startIndex);
                viewpager.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps startIndex equal to the page last selected, which the broadcast above reports.
        setCurrentPage(index);
    }
}
