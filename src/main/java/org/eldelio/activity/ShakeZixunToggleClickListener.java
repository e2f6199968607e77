/*
 * Toggles the emoticon panel from the emoticon button, using the button's selected state to track
 * whether the panel is open. In both directions the soft keyboard is hidden, so it closes whether
 * the panel opens or shuts.
 */
package org.eldelio.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShakeZixunToggleClickListener implements View.OnClickListener {
    final ShakeZixunActivity activity;

    ShakeZixunToggleClickListener(ShakeZixunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.emoticonButton.isSelected()) {
            activity.emoticonButton.setSelected(false);
            activity.facePanel.setVisibility(View.GONE);

            // peekDecorView returns null when the window has no decor view yet. With no window
            // token to pass, hiding the keyboard is skipped.
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager manager = (InputMethodManager)
                        activity.appContext.
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            // The selected state set here is what the next tap reads to decide to close the panel.
            activity.emoticonButton.setSelected(true);
            activity.facePanel.setVisibility(View.VISIBLE);

            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager manager = (InputMethodManager)
                        activity.appContext.
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
