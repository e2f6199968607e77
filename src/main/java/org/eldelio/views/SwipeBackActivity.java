/*
 * Watches every touch before the window's views see it. A gesture that goes down within 30 dp of
 * the left edge and lifts more than a third of the window's width to the right, with less vertical
 * than horizontal travel, finishes the activity and consumes the UP; every other event is passed
 * on unchanged.
 */
package org.eldelio.views;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * A FragmentActivity that closes when the user swipes right from the left edge.
 */
public class SwipeBackActivity extends FragmentActivity {
    private float downX, downY;
    private boolean fromEdge;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            // Decided on each DOWN, so only a gesture that begins at the edge can close the
            // screen; at density 3 the edge zone is 90 px.
            fromEdge = downX < 30 * getResources().getDisplayMetrics().density;
            break;
        case MotionEvent.ACTION_UP:
            float dx = ev.getX() - downX;
            // The width is divided as an int: on a 1080 px window the finger must travel more than
            // 360 px, and farther to the right than it moved up or down.
            if (fromEdge && dx > getWindow().getDecorView().getWidth() / 3
                    && Math.abs(ev.getY() - downY) < dx) {
                // Cleared before finish() so that a later UP in the same gesture cannot finish the
                // activity again.
                fromEdge = false;
                finish();
                return true;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
