/*
 * Opens or closes the emoji panel on each click, using faceToggle's selected state as the record
 * of whether the panel is open. In both directions it also hides the soft keyboard, using the
 * decor view's window token when the decor exists.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ZixunCommentsEmojiToggleListener implements View.OnClickListener {
    final ZixunCommentsActivity activity;

    ZixunCommentsEmojiToggleListener(ZixunCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Selected means the panel is open, so this branch closes it.
        if (activity.faceToggle.isSelected()) {
            activity.faceToggle.setSelected(false);
            activity.faceViewContainer.setVisibility(View.GONE);
            // Keyboard hiding is skipped when the decor view does not exist yet; the panel state
            // has already been changed either way.
            View focusedView = activity.getWindow().peekDecorView();
            if (focusedView != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                return;
            }
            return;
        } else {
            // Opening the panel hides the keyboard as well, so the two do not share the screen.
            activity.faceToggle.setSelected(true);
            activity.faceViewContainer.setVisibility(View.VISIBLE);
            View focusedView = activity.getWindow().peekDecorView();
            if (focusedView != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                return;
            }
            return;
        }
    }
}
