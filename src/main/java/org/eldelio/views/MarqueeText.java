/*
 * Configures everything in the constructor; a repeat limit of -1 repeats the marquee without end.
 */
package org.eldelio.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line title that scrolls when it is too long. */
public class MarqueeText extends TextView {
    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView runs the marquee only for a focused or selected view; answering true lets every
     * instance scroll.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
