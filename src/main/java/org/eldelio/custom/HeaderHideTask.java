/*
 * Collapses the list's header a step at a time: while its top padding is positive and position 0
 * is still first visible, each run moves the padding toward minus the header height and reposts
 * the list's hideHeaderTask 10 ms later. Once either condition fails, it resets the header state,
 * may scroll to position 1, sets pull state from load state and cancels further posts.
 */
package org.eldelio.custom;

import com.lib.util.log.LogUtil;

class HeaderHideTask implements Runnable {
    final CoordesListView listView;
    HeaderHideTask(CoordesListView listView) {
        this.listView = listView;
    }
    @Override
    public void run() {
        LogUtil.d("隐藏：", "头部" + listView.headerView.getBottom() + "--" + listView.getFirstVisiblePosition());
        if (listView.headerView.getPaddingTop() > 0 && listView.getFirstVisiblePosition() == 0) {
            // Keeps a quarter of the way to minus the height and three quarters of the current
            // padding, then subtracts 1 so each run shrinks it. With height 100 and padding 80,
            // this gives -25 + 60 - 1 = 34.
            int padding = (int) (-listView.headerHeight * 0.25f + listView.headerView.getPaddingTop() * 0.75f) - 1;
            // The padding never goes below minus the header height.
            if (padding < -listView.headerHeight) {
                padding = -listView.headerHeight;
            }
            listView.setHeaderPadding(padding, 0);
            listView.handler.postDelayed(listView.hideHeaderTask,10);
        } else {
            LogUtil.d("隐藏：", "当前状态" + listView.headerPullState + "--" + listView.headerLoadState);
            listView.resetHeaderState();
            // Pull states 0, 3 and 6 keep their scroll position; any other state selects position
            // 1.
            if (listView.headerPullState != 0 && listView.headerPullState != 3 && listView.headerPullState != 6)
                //设置一下滚动位置
                listView.setSelection(1);
            if (listView.headerLoadState == 3) {
                listView.restoreHeader();
            } else if (listView.headerLoadState == 2) {
                listView.headerPullState = 3;
            } else if (listView.headerLoadState == 0) {
                listView.headerPullState = 0;
            }
            listView.handler.removeCallbacks(listView.hideHeaderTask);
        }
    }
}
