/*
 * On any touch of the watched view, this asks the input method to show the keyboard for that view
 * and closes the emoji panel, so the keyboard and the panel are not open together.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShakeFoodTouchListener implements View.OnTouchListener {

    final ShakeFoodActivity activity;

    ShakeFoodTouchListener(ShakeFoodActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.inputMethodManager.showSoftInput(v, 2);
        activity.emojiButton.setSelected(false);
        activity.faceLayout.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still handles it itself.
        return false;
    }

}
