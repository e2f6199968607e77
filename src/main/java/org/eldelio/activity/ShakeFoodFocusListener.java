/*
 * When the watched view loses focus, this deselects the emoji button and hides the face panel, so
 * the panel never stays open beside an unfocused input.
 */
package org.eldelio.activity;

import android.view.View;

class ShakeFoodFocusListener implements View.OnFocusChangeListener {

    final ShakeFoodActivity activity;
    ShakeFoodFocusListener(ShakeFoodActivity a) {
        activity = a;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.emojiButton.setSelected(false);
            activity.faceLayout.setVisibility(View.GONE);
        }
    }

}
