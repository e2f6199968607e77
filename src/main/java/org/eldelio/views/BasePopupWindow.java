/*
 * Fixes the window's size and touch behaviour once in the constructor; callers give it content and
 * show it. The ColorDrawable of colour 0 is fully transparent, so the window has a background
 * without any visible colour.
 */
package org.eldelio.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width bottom sheet: it takes the focus and closes on a tap outside it.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
