/*
 * Draws the adapter's items as a vertical wheel centred on currentItem and turns vertical drags
 * into item changes. onTouchEvent adds the drag distance to offset. Each time offset passes half
 * an item height it steps currentItem through setCurrentItem and keeps the remainder, which onDraw
 * uses to shift the rows. Lifting or cancelling the touch resets offset to zero. setCurrentItem
 * wraps or clamps the index and notifies the registered listeners. onMeasure sizes the view from
 * the text size, the adapter's longest item and the label.
 */
package com.cc.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: shows visibleItems entries of its adapter around the current one, dragged up and down.
 */
public class AbWheelView extends View {

    /**
     * Called only after currentItem actually changes, with the previous and the new index; setting
     * the same index gives no call.
     */
    public interface AbOnWheelChangedListener {
        void onChanged(AbWheelView wheel, int oldValue, int newValue);
    }

    private AbWheelAdapter adapter;
    private int currentItem;
    /**
     * Number of rows the height is divided into; onMeasure multiplies the row height by it, and
     * onDraw also draws one extra row past each end so rows slide in during a drag.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    private String label;
    private Drawable centerSelectDrawable;
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<AbOnWheelChangedListener> listeners = new ArrayList<AbOnWheelChangedListener>();
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into an item step. It stays within about half an item
     * height of zero while there are items to step to, and onDraw adds it to every row's y.
     */
    private float offset;

    public AbWheelView(Context context) {
        this(context, null);
    }

    public AbWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(35);
        valuePaint.setColor(Color.BLACK);
        labelPaint.setTextSize(35);
        labelPaint.setColor(Color.BLACK);
    }

    public AbWheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AbWheelAdapter adapter) {
        this.adapter = adapter;
        // Pulls currentItem back to the new adapter's last index if it is now past the end,
        // without notifying listeners; an empty adapter leaves it at 0.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Cyclic wheels wrap both ways and others clamp. With 10 items, -1 becomes 9 when cyclic
        // and 0 otherwise, and 12 becomes 2 or 9.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add listeners during the callback.
            for (AbOnWheelChangedListener l : new ArrayList<AbOnWheelChangedListener>(listeners)) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setValueTextSize(int size) {
        valuePaint.setTextSize(size);
        requestLayout();
    }

    public void setLabelTextSize(int size) {
        labelPaint.setTextSize(size);
        invalidate();
    }

    public void setLabelTextColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    public void setCenterSelectDrawable(Drawable drawable) {
        centerSelectDrawable = drawable;
        invalidate();
    }

    public void addChangingListener(AbOnWheelChangedListener listener) {
        listeners.add(listener);
    }

    private int itemHeight() {
        // Before layout the height is 0, so the row height falls back to 1.6 times the text size,
        // the same per-row figure onMeasure uses.
        int h = getHeight() / Math.max(1, visibleItems);
        return h > 0 ? h : (int) (valuePaint.getTextSize() * 1.6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reserves at least four characters plus one more as margin, and twice the label width so
        // the label drawn right of the centred value fits.
        int chars = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 4);
        int w = (int) (valuePaint.measureText("0") * (chars + 1)
                + (label == null ? 0 : labelPaint.measureText(label) * 2));
        int h = (int) (valuePaint.getTextSize() * 1.6f) * visibleItems;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int ih = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (centerSelectDrawable != null) {
            centerSelectDrawable.setBounds(0, (int) (cy - ih / 2f), getWidth(), (int) (cy + ih / 2f));
            centerSelectDrawable.draw(canvas);
        }
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Half of ascent plus descent; subtracting it from a row's y centres the text vertically
        // on that y instead of putting the baseline there.
        float base = (valuePaint.descent() + valuePaint.ascent()) / 2f;
        // Runs from one row beyond the top visible row to one beyond the bottom; with 5 visible
        // items i goes from -3 to 3.
        for (int i = -visibleItems / 2 - 1; count > 0 && i <= visibleItems / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = cy + i * ih + offset;
            // Fades rows with their distance from the centre, from 255 down to a floor of 40. With
            // 5 items and ih 60, a row 120 px away gets 255 - 120*255/180 = 85.
            valuePaint.setAlpha(Math.max(40, 255 - (int) (Math.abs(y - cy) * 255 / (ih * (visibleItems / 2 + 1)))));
            canvas.drawText(adapter.getItem(index), cx, y - base, valuePaint);
        }
        if (label != null && count > 0) {
            // The label sits 8 px to the right of the current value's text and is vertically
            // centred on the middle row.
            float x = cx + valuePaint.measureText(adapter.getItem(currentItem)) / 2 + 8;
            canvas.drawText(label, x, cy - (labelPaint.descent() + labelPaint.ascent()) / 2f, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int ih = itemHeight();
                // every item height dragged moves one item
                while (offset > ih / 2f && (cyclic || currentItem > 0)) {
                    offset -= ih;
                    setCurrentItem(currentItem - 1);
                }
                // Dragging up steps to later items, stopping at the last one unless the wheel is
                // cyclic.
                while (offset < -ih / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
                    offset += ih;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action drop the leftover drag, so the wheel snaps back
                // with currentItem centred.
                offset = 0;
                invalidate();
                break;
        }
        // Consumes every event so the view keeps receiving the move events of a drag.
        return true;
    }
}
