package com.cc.view.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Slide switch: a bottom strip seen through a frame, with the knob on the checked side. A tap
 * toggles it.
 */
public class AbSlidingButton extends CompoundButton {

    private Drawable bottom, frame, mask, unpressed, pressed;

    public AbSlidingButton(Context context) {
        this(context, null);
    }

    public AbSlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setImageResource(int bottomRes, int frameRes, int maskRes, int unpressedRes, int pressedRes) {
        bottom = getResources().getDrawable(bottomRes);
        frame = getResources().getDrawable(frameRes);
        mask = getResources().getDrawable(maskRes);
        unpressed = getResources().getDrawable(unpressedRes);
        pressed = getResources().getDrawable(pressedRes);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mask == null || mask.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(mask.getIntrinsicWidth(), widthMeasureSpec),
                    resolveSize(mask.getIntrinsicHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask == null) {
            super.onDraw(canvas);
            return;
        }
        int w = getWidth(), h = getHeight();
        canvas.save();
        canvas.clipRect(0, 0, w, h);
        int bw = Math.max(bottom.getIntrinsicWidth(), w);
        int bx = isChecked() ? 0 : w - bw;
        bottom.setBounds(bx, 0, bx + bw, h);
        bottom.draw(canvas);
        canvas.restore();
        frame.setBounds(0, 0, w, h);
        frame.draw(canvas);
        Drawable knob = isPressed() ? pressed : unpressed;
        int kw = knob.getIntrinsicWidth() > 0 ? Math.min(knob.getIntrinsicWidth(), w) : h;
        int kx = isChecked() ? w - kw : 0;
        knob.setBounds(kx, 0, kx + kw, h);
        knob.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
