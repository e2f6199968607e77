/*
 * Shrinks the list header's top padding step by step. Each run keeps the other paddings,
 * multiplies the top one by 0.75 and reposts resetHeaderTask after 10 ms. At 1 or less it sets
 * headerScrollPending and removes pending resetHeaderTask callbacks.
 */
package org.eldelio.custom;

/**
 * 设置顶部的padding定时任务
 */
class TopPaddingShrinkTask implements Runnable {

    final  CoordesListView listView;

    TopPaddingShrinkTask(CoordesListView coordesListView) {
        listView = coordesListView;
    }

    @Override
    public void run() {
        // 顶部填充大于1
        if (listView.headerView.getPaddingTop() > 1) {
            listView.headerView.setPadding(
                    listView.headerView.getPaddingLeft(), //左
                    (int) ((float) listView.headerView.getPaddingTop() * .75f), //上
                    listView.headerView.getPaddingRight(), //右
                    listView.headerView.getPaddingBottom()); //下

            // 循环
            listView.handler.postDelayed(listView.resetHeaderTask, 10);
        } else { // 顶部填充小于等于1
            listView.headerScrollPending = true;               // 滚动标识为真
            listView.handler.removeCallbacks(listView.resetHeaderTask);            // 移除视图重置任务
        }
    }
}
