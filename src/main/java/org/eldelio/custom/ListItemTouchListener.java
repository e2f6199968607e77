/*
 * Routes touches on a ListViewCompat to per-row slide views. On a down event it finds the Sender
 * under the finger and stores that Sender's slideView on the list. Every event then goes to the
 * stored view and on to the list's own onTouchEvent, whose result is returned.
 */
package org.eldelio.custom;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import org.eldelio.model.Sender;

class ListItemTouchListener implements View.OnTouchListener {

    final ListViewCompat listView;

    ListItemTouchListener(ListViewCompat listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) { //判断事件
            case 0: { //按下事件
                Log.e("触摸：", "Down" + event.getX() + "-" + event.getY());
                int x = (int) event.getX();
                int y = (int) event.getY();
                // A point outside every row yields -1, for which getItemAtPosition returns null,
                // so slideView is cleared.
                int position = listView.pointToPosition(x, y); // 按下位置所在点击具体项
                Sender data = (Sender) listView.getItemAtPosition(position); // 点击项具体数据
                if (data != null) {
                    listView.slideView = data.slideView; //数据的滑动视图
                    break;
                }
                listView.slideView = null;
                break;
            }
        }

        Log.e("触摸：", event.getX() + "-" + event.getY());
        if (listView.slideView != null) {  // 滑动视图不为空
            listView.slideView.handleTouchEvent(event); //滑动事件
            listView.isMove = !listView.slideView.isScrolling();
        }
        return listView.onTouchEvent(event);  //触摸事件
    }
}
