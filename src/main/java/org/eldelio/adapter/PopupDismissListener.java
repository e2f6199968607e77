/*
 * Closes the dictionary popup it was built with when the view it is attached to, the popup's back
 * button, is clicked.
 */
package org.eldelio.adapter;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final WordClickSpan span;
    private final PopupWindow window;

    PopupDismissListener(WordClickSpan clickSpan, PopupWindow popupWindow) {
        span = clickSpan;
        window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
