/*
 * A row whose content sits at the left, with a delete holder of 80dp placed beyond the right edge.
 * Horizontal drags scroll the row by up to the holder's width. The owning list must pass every
 * touch event to handleTouchEvent. On release the row settles open or closed through a Scroller,
 * which computeScroll applies frame by frame. isItemEnabled lets the list suppress the click that
 * ends a drag. close animates the row shut, while reset snaps it shut for a recycled row.
 */
package org.eldelio.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import org.eldelio.R;

/**
 * A list row that slides left under the finger to show a delete button (id holder) at its right.
 * The list hands it each touch (handleTouchEvent); it reports scrolling (1), opened (2) and closed (0).
 */
public class SlideView extends LinearLayout {

    private final Scroller scroller;
    /**
     * 80dp in pixels, e.g. 160 at density 2; also the furthest the row can scroll.
     */
    private final int holderWidth;
    /**
     * The system touch slop, the distance a finger may move before a drag begins.
     */
    private final int slop;
    private ScrollStateListener listener;
    private int downX, downY, lastX;
    private boolean scrolling, moved;

    public SlideView(Context context) {
        super(context);
        scroller = new Scroller(context);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        holderWidth = (int) (80 * getResources().getDisplayMetrics().density);
        FrameLayout holder = new FrameLayout(context);
        holder.setId(R.id.holder);
        holder.setBackgroundColor(0xFFE8412C);
        TextView text = new TextView(context);
        text.setText("删除");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        holder.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The holder is added first; setContentView later puts the content at index 0 so the
        // holder ends up to its right.
        addView(holder, new LayoutParams(holderWidth, LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View content) {
        // MATCH_PARENT width makes the content fill the row and pushes the holder past the right
        // edge until the row scrolls.
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    public void handleTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A touch stops any settle animation, so the row can be caught mid-slide.
            scroller.abortAnimation();
            downX = x;
            downY = y;
            moved = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag starts only when horizontal travel passes the slop and is larger than
            // vertical travel. With a slop of 8, dx 20 and dy 5 start a drag, while dx 20 and dy
            // 30 leave the gesture to the list.
            if (!scrolling && Math.abs(x - downX) > slop && Math.abs(x - downX) > Math.abs(y - downY)) {
                scrolling = moved = true;
                report(ScrollStateListener.STATE_SCROLLING);
            }
            if (scrolling) {
                // Moving the finger left raises scrollX. With scrollX 40, lastX 300 and x 290, it
                // becomes 50, clamped to 0..holderWidth.
                scrollTo(Math.max(0, Math.min(holderWidth, getScrollX() + lastX - x)), 0);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (scrolling) {
                scrolling = false;
                // The row opens only past half the holder, e.g. above 80 px when the holder is
                // 160.
                boolean open = getScrollX() > holderWidth / 2;
                smoothTo(open ? holderWidth : 0);
                report(open ? 2 : ScrollStateListener.STATE_IDLE);
            }
            break;
        }
        // Updated on every event, DOWN included, so each move is measured from the previous event.
        lastX = x;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    /** A row that was dragged in the current gesture takes no click. */
    public boolean isItemEnabled() {
        return !moved;
    }

    public boolean isClosed() {
        // A row still animating toward 0 does not count as closed.
        return getScrollX() == 0 && scroller.isFinished();
    }

    public void close() {
        smoothTo(0);
    }

    /** Closes at once, for a row bound to another item. */
    public void reset() {
        scroller.abortAnimation();
        scrolling = moved = false;
        scrollTo(0, 0);
    }

    private void smoothTo(int x) {
        // The settle always takes 250 ms, however far the row has to travel.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    private void report(int state) {
        if (listener != null) {
            listener.onStateChanged(this, state);
        }
    }

    @Override
    public void computeScroll() {
        // Called during drawing; postInvalidate keeps frames coming until the Scroller reports it
        // is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
