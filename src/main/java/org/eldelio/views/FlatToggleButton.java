/*
 * Draws the whole switch itself from isChecked(); toggling on click comes from CompoundButton,
 * which is why the constructor makes it clickable.
 */
package org.eldelio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** A flat on/off switch: a rounded track, red when on, with a white knob at the side of the state. */
public class FlatToggleButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public FlatToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 52 by 30 dp, which resolveSize lowers to fit an AT_MOST limit or replaces with
        // an EXACTLY size; at density 2 that is 104 by 60 pixels.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(isChecked() ? 0xFFE8412C : 0xFFCCCCCC);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one half-height in from the chosen end and its radius is 80
        // percent of that half-height, leaving a margin around it.
        canvas.drawCircle(isChecked() ? getWidth() - r : r, r, r * 0.8f, paint);
    }
}
