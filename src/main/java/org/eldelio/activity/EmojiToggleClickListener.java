/*
 * Toggles ShakeHumourActivity's emoji panel from the emoji button, using the button's selected
 * state as the record of whether the panel is open. A selected button is deselected and the panel
 * hidden, while an unselected one is selected and the panel shown.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EmojiToggleClickListener implements View.OnClickListener {
    final ShakeHumourActivity activity;

    EmojiToggleClickListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.emojiButton.isSelected()) {
            activity.emojiButton.setSelected(false);
            activity.faceContainer.setVisibility(View.GONE);

            // The soft keyboard is hidden in both branches; peekDecorView returns null before the
            // window has a decor view, and the keyboard step is then skipped.
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            activity.emojiButton.setSelected(true);
            activity.faceContainer.setVisibility(View.VISIBLE);
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
