/*
 * Holds one Matrix that maps the drawable into the view, plus a scale measured against the fitted
 * size. fit resets the matrix whenever the drawable or the view size changes. Pinches and
 * double-taps change the matrix through zoom, drags translate it directly, and every change ends
 * in apply, which pulls the image back into place. onTouchEvent uses the current scale to decide
 * whether the parent may take the touch.
 */
package org.eldelio.photo.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted to the view that pinches and double-taps to zoom (1x to 4x) and drags when
 * zoomed; at an edge of the image a sideways drag goes back to the pager.
 */
public class PhotoView extends ImageView {

    private final Matrix matrix = new Matrix();
    /**
     * The drawable's bounds in view coordinates as of the last apply; onScroll compares its left
     * edge before and after a drag.
     */
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaler;
    private final GestureDetector gestures;
    /**
     * Zoom against the fitted size, which zoom keeps between 1 and 4.
     */
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                float left = rect.left;
                // GestureDetector reports distance as previous minus current position, so negating
                // it moves the image with the finger.
                matrix.postTranslate(-dx, -dy);
                apply();
                // An unchanged left edge after apply means the image could not move sideways, so a
                // mostly horizontal drag is handed back to the pager.
                if (rect.left == left && Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, the factor 1/scale returns to 1x (from 3x the factor is 1/3); at
                // 1x it doubles.
                zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // When zoomed, the parent may not intercept, so drags pan the image; at 1x the pager
            // can still swipe.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        scaler.onTouchEvent(event);
        // Panning is skipped while a pinch is in progress, so the two gestures never both move the
        // image.
        if (!scaler.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }

    private void fit() {
        Drawable d = getDrawable();
        // Waits until the view is laid out and the drawable has a size; onSizeChanged calls fit
        // again once it is.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1f;
        apply();
    }

    private void zoom(float factor, float x, float y) {
        // Clamps the resulting scale, not the factor. Example: at scale 3 a factor of 2 would give
        // 6, so the scale is cut to 4 and the factor becomes 4/3.
        factor = Math.max(1f, Math.min(4f, scale * factor)) / scale;
        scale *= factor;
        matrix.postScale(factor, factor, x, y);
        apply();
    }

    /** Keeps the image over the view: centred where smaller, edge to edge where larger. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float w = getWidth(), h = getHeight();
        // Example: with a view width of 1000 and an image spanning 100 to 1500, the image is wider
        // than the view and leaves a gap on the left, so dx is -100 and the left edge lands at 0.
        float dx = rect.width() <= w ? (w - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < w ? w - rect.right : 0;
        float dy = rect.height() <= h ? (h - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < h ? h - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        // Keeps rect in step with the matrix without mapping it again.
        rect.offset(dx, dy);
        setImageMatrix(matrix);
    }
}
