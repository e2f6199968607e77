/*
 * Measures an ImageView whose height follows its drawable's proportions at the width the parent
 * offers, and FIT_XY stretches the picture to exactly that box. With no drawable, a zero intrinsic
 * width or no width offered, ImageView measures as usual.
 */
package org.eldelio.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView as wide as its cell, as high as its picture's proportions make it. */
public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (d != null && d.getIntrinsicWidth() > 0 && width > 0) {
            // Integer arithmetic that rounds down: a 200×100 picture at width 300 gives
            // 300*100/200 = 150, raised to the suggested minimum height if that is larger.
            int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            setMeasuredDimension(width, Math.max(height, getSuggestedMinimumHeight()));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
