/*
 * Draws itself entirely, without super.onDraw, so an image set on the view is not shown; both
 * setters repaint.
 */
package org.eldelio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A round or square badge in a colour picked from its letter, with the letter drawn in white. */
public class LetterImageView extends ImageView {

    private static final int[] COLORS = {0xFFE8412C, 0xFF2196F3, 0xFF4CAF50, 0xFFFF9800, 0xFF9C27B0, 0xFF009688};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";
    private boolean oval;

    public LetterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetter(String letter) {
        this.letter = letter == null ? "" : letter;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Masking the sign bit keeps a negative hash from giving a negative index, and equal
        // strings always pick the same colour.
        paint.setColor(COLORS[(letter.hashCode() & 0x7fffffff) % COLORS.length]);
        if (oval) {
            canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
        } else {
            canvas.drawRect(0, 0, w, h, paint);
        }
        paint.setColor(Color.WHITE);
        // Up to two characters get 45 percent of the shorter side, longer text 30: at 100 by 80,
        // "AB" is drawn at size 36.
        paint.setTextSize(Math.min(w, h) * (letter.length() > 2 ? 0.3f : 0.45f));
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs centre on h/2.
        canvas.drawText(letter, w / 2, h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
