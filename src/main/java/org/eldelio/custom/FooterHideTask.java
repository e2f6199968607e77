/*
 * Moves the footer's bottom padding toward minus footerHeight in steps, reposting hideFooterTask
 * every 10 ms. Once the padding is zero or below, it resets the padding, sets footerPullState from
 * footerLoadState and stops reposting.
 */
package org.eldelio.custom;

/**
 * 底部隐藏 定时任务
 */
class FooterHideTask implements Runnable {

    final  CoordesListView listView;

    FooterHideTask(CoordesListView listView) {
        this.listView = listView;
    }

    @Override
    public void run()  {
        com.d.a.c.f.d("隐藏：", listView.headerView.getBottom()+"--"+listView.footerView.getTop()+"--"+listView.getHeight());
        if (listView.footerView.getPaddingBottom() > 0) { //底部间隔大于0
            // Blends a quarter of minus footerHeight with three quarters of the current padding,
            // then subtracts 1; height 100 and padding 40 give -25 + 30 - 1 = 4.
            int bottomPadding = (int) (-listView.footerHeight * 0.25 + listView.footerView.getPaddingBottom() * 0.75)-1;
            // 不小于底部视图高度的负值
            if (bottomPadding < -listView.footerHeight) {
                bottomPadding = -listView.footerHeight;
            }
            listView.setFooterPadding(bottomPadding);
            // 循环调用
            listView.handler.postDelayed(listView.hideFooterTask, 10);
        } else { //底部间隔小于等于0
            listView.resetFooterPadding();

            if (listView.footerPullState != 0 && listView.footerPullState != 3) {
            }

            // Load state 3 restores the footer, 2 sets pull state 3 and 0 sets pull state 0; any
            // other value leaves the pull state unchanged.
            if (listView.footerLoadState == 3) {
                listView.restoreFooter();
            } else if (listView.footerLoadState == 2) {
                listView.footerPullState = 3;
            } else if (listView.footerLoadState == 0) {
                listView.footerPullState = 0;
            }
            listView.handler.removeCallbacks(listView.hideFooterTask);
        }
    }
}
