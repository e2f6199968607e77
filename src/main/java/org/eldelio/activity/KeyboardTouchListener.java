/*
 * On any touch of the input, the soft keyboard is requested and the emotion panel is closed by
 * deselecting its button and hiding the face pager.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardTouchListener implements View.OnTouchListener {
    final ShakeTaolunActivity activity;

    KeyboardTouchListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        InputMethodManager inputManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 2);
        this.activity.emotionButton.setSelected(false);
        this.activity.facePagerLayout.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // focus and cursor placement, still runs.
        return false;
    }
}
