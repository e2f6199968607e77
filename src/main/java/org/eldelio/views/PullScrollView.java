/*
 * Watches touches only when a header is set: a downward drag at scroll position zero resizes the
 * header through its layout params and consumes the event, and the release animates the header
 * back to the height captured at the drag's start. A startY of -1 marks that no pull is in
 * progress.
 */
package org.eldelio.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/** A ScrollView whose header stretches when pulled down at the top; a long enough pull calls onTurn. */
public class PullScrollView extends ScrollView {

    public interface OnTurnListener {
        void onTurn();
    }

    private View header;
    private OnTurnListener listener;
    private int headerHeight;
    private float startY = -1;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
                if (startY < 0) {
                    startY = ev.getY();
                    headerHeight = header.getHeight();
                }
                // Halving the finger travel gives the pull resistance; drags upward fall through
                // to normal scrolling.
                int dy = (int) (ev.getY() - startY) / 2;
                if (dy > 0) {
                    setHeaderHeight(headerHeight + dy);
                    return true;
                }
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && startY >= 0) {
                // A pull counts when the header grew by more than a quarter of its start height:
                // 400 stretched to 550 gives 150, over 100, so onTurn runs.
                boolean turn = header.getHeight() - headerHeight > headerHeight / 4;
                ValueAnimator back = ValueAnimator.ofInt(header.getHeight(), headerHeight);
                back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator a) {
                        setHeaderHeight((Integer) a.getAnimatedValue());
                    }
                });
                back.setDuration(200).start();
                // Reset so the next move at the top captures a fresh start and height.
                startY = -1;
                if (turn && listener != null) {
                    listener.onTurn();
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }
}
