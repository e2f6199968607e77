/*
 * Paints everything in draw() with one reused Paint and RectF. The runtime setters store a value
 * and call invalidateSelf to get a redraw, while the Builder writes fields directly on the one
 * instance it later returns. Opacity is always reported as translucent.
 */
package org.eldelio.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ring with a progress arc over an outline and a filled centre circle. progress is the filled
 * fraction, or, while indeterminate, the angle of a turning quarter arc; circleScale sizes the centre.
 */
public class CircularProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int ringWidth;
    private int outlineColor;
    private int ringColor;
    private int centerColor;
    /**
     * Either a fraction of a full turn, 0 to 1, or, when indeterminate, a rotation in degrees.
     */
    private float progress;
    /**
     * Centre circle radius as a share of the space inside the ring's radius minus the ring width.
     */
    private float circleScale = 0.75f;
    private boolean indeterminate;

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Taking the ring width off before halving keeps the stroke, which is centred on the
        // oval's edge, inside the bounds: 100 by 80 bounds with width 10 give r 35 and an outer
        // edge 40 from the centre.
        float r = (Math.min(b.width(), b.height()) - ringWidth) / 2f;
        oval.set(b.exactCenterX() - r, b.exactCenterY() - r, b.exactCenterX() + r, b.exactCenterY() + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(outlineColor);
        canvas.drawOval(oval, paint);
        paint.setColor(ringColor);
        if (indeterminate) {
            // Canvas angles run clockwise from three o'clock, so -90 is the top; this quarter arc
            // starts progress degrees past it.
            canvas.drawArc(oval, progress - 90, 90, false, paint);
        } else {
            // Sweeps clockwise from the top: progress 0.25 gives 90 degrees.
            canvas.drawArc(oval, -90, progress * 360, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerColor);
        // With r 35, width 10 and scale 0.75 the centre disc has radius 18.75, inside the ring's
        // inner edge at 30.
        canvas.drawCircle(oval.centerX(), oval.centerY(), (r - ringWidth) * circleScale, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
        invalidateSelf();
    }

    public float getCircleScale() {
        return circleScale;
    }

    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        invalidateSelf();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final CircularProgressDrawable d = new CircularProgressDrawable();

        public Builder setRingWidth(int width) {
            d.ringWidth = width;
            return this;
        }

        public Builder setOutlineColor(int color) {
            d.outlineColor = color;
            return this;
        }

        public Builder setRingColor(int color) {
            d.ringColor = color;
            return this;
        }

        public Builder setCenterColor(int color) {
            d.centerColor = color;
            return this;
        }

        /**
         * Returns the same drawable each time it is called.
         */
        public CircularProgressDrawable create() {
            return d;
        }
    }
}
