/*
 * When the watched view loses focus, deselects the emoji button and hides the emoji panel; gaining
 * focus changes nothing.
 */
package org.eldelio.activity;

import android.view.View;

class FocusHidePanelListener implements View.OnFocusChangeListener {
    final ShakeHumourActivity activity;

    FocusHidePanelListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            activity.emojiButton.setSelected(false);
            activity.faceContainer.setVisibility(View.GONE);
        }
    }
}
