/*
 * Never calls the TextView touch handling: the view claims a touch only when it is focusable, has
 * a movement method, holds Spannable text and that method returns true, so every other touch
 * returns false to the parent.
 */
package org.eldelio.views;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** A listening line: it takes only the taps that its movement method handles (a word), others go to the row. */
public class EcouteSpecialTextView extends TextView {

    public EcouteSpecialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isFocusable() && getMovementMethod() != null && getText() instanceof Spannable
                && getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
    }
}
