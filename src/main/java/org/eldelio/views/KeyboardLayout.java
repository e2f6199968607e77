/*
 * Compares each layout's bottom with the largest bottom seen so far; the first layout also reports
 * INIT.
 */
package org.eldelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A root layout that tells when the soft keyboard shows (-3) or hides (-2), from its own height. */
public class KeyboardLayout extends RelativeLayout {
    public static final byte KEYBOARD_STATE_SHOW = -3;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_INIT = -1;

    /**
     * Bridges the generic onButtonClick to a named method, so this listener type can be handed to
     * setOnkbdStateListener.
     */
    public interface onKybdsChangeListener extends ConfirmDialogListener {
        void onKeyBoardStateChange(int state);

        default void onButtonClick(int state) {
            onKeyBoardStateChange(state);
        }
    }

    private ConfirmDialogListener listener;
    private boolean hasInit, hasKeyboard;
    private int fullHeight;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkbdStateListener(ConfirmDialogListener l) {
        listener = l;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!hasInit) {
            hasInit = true;
            // The first pass sets the reference, so no SHOW follows it; a listener set after this
            // pass never hears INIT.
            fullHeight = b;
            if (listener != null) {
                listener.onButtonClick(KEYBOARD_STATE_INIT);
            }
        } else {
            fullHeight = Math.max(fullHeight, b);
        }
        // Fires on every pass while the bottom stays short, not just the first: full 1800 then
        // 1000 sends SHOW each time.
        if (hasInit && fullHeight > b) {
            hasKeyboard = true;
            if (listener != null) {
                listener.onButtonClick(KEYBOARD_STATE_SHOW);
            }
        }
        // Fires once: returning to 1800 clears hasKeyboard, so further full-height passes stay
        // quiet.
        if (hasInit && hasKeyboard && fullHeight == b) {
            hasKeyboard = false;
            if (listener != null) {
                listener.onButtonClick(KEYBOARD_STATE_HIDE);
            }
        }
    }
}
