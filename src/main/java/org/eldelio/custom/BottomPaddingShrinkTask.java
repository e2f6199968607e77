/*
 * Shrinks the list footer's bottom padding step by step. Each run keeps the other three paddings,
 * multiplies the bottom one by 0.75 and reposts resetFooterTask on the list's handler after 10 ms.
 * At 1 or less it sets footerFlag and cancels that task.
 */
package org.eldelio.custom;

/**
 * 设置底部Padding的value
 */
class BottomPaddingShrinkTask implements Runnable {

    final  CoordesListView listView;

    BottomPaddingShrinkTask(CoordesListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        //如果底部填充大于1
        if (listView.footerView.getPaddingBottom() > 1) {
            // The cast truncates, so 100 becomes 75, 56, 42 and so on, and 2 becomes 1, which ends
            // the loop on the next run.
            listView.footerView.setPadding(
                    listView.footerView.getPaddingLeft(), //左
                    listView.footerView.getPaddingTop(), //上
                    listView.footerView.getPaddingRight(), //右
                    (int) ((float) listView.footerView.getPaddingBottom() * .75f)); //下

            //循环调用
            listView.handler.postDelayed(listView.resetFooterTask, 10);
        } else { //如果底部填充小于等于1
            listView.footerFlag = true; //底部填充标识为真
            listView.handler.removeCallbacks(listView.resetFooterTask);
        }
    }
}
