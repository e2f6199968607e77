/*
 * Touch handler for the input field that, on every touch event, forces the soft keyboard up,
 * deselects the emoji button and hides the emoji panel, so the keyboard and the panel are not
 * shown together.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditTouchListener implements View.OnTouchListener {
    final ShakeHumourActivity activity;

    EditTouchListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        activity.emojiButton.setSelected(false);
        activity.faceContainer.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the edit text still handles the touch
        // itself.
        return false;
    }
}
