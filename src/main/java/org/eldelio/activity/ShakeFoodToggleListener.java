/*
 * Toggles the emoji panel from the emoji button. The button's selected state records whether the
 * panel is open, and in both directions the soft keyboard is hidden using the decor view's window
 * token.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShakeFoodToggleListener implements View.OnClickListener {

    final ShakeFoodActivity activity;

    ShakeFoodToggleListener(ShakeFoodActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (activity.emojiButton.isSelected()) {
            activity.emojiButton.setSelected(false);
            activity.faceLayout.setVisibility(View.GONE);
            // peekDecorView can return null before the window has a decor view, so its token is
            // requested only after the null check.
            View currentFocus = activity.getWindow().peekDecorView();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        } else {
            activity.emojiButton.setSelected(true);
            activity.faceLayout.setVisibility(View.VISIBLE);
            View currentFocus = activity.getWindow().peekDecorView();
            if (currentFocus != null) {
                // Unlike the close branch, this branch keeps the manager on the activity field
                // that ShakeFoodTouchListener also writes.
                activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                activity.inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

}
