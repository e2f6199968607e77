/*
 * Hands taps on clickable spans in a TextView to the span and leaves every other touch unhandled,
 * so the caller's view can pass it on; one lazily made instance serves all views.
 */
package org.eldelio.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/** Clicks the ClickableSpan under a tap selecting its text (what the span reads), and takes no other touch. */
public class ClickMovementMethod extends LinkMovementMethod {

    private static ClickMovementMethod instance;

    public static ClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        // Turns view coordinates into layout coordinates by removing padding and adding the scroll
        // offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        // A tap right of a line's last glyph would otherwise map to the line's end offset and hit
        // a span that ends there.
        if (x > layout.getLineWidth(line)) {
            return false;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        if (spans.length == 0) {
            return false;
        }
        // DOWN is claimed without clicking so that the following UP reaches this method; only UP
        // selects and clicks the first span found.
        if (action == MotionEvent.ACTION_UP) {
            Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
            spans[0].onClick(widget);
        }
        return true;
    }
}
