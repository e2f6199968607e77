/*
 * When the input loses focus, the emotion button is deselected and the face pager is hidden;
 * gaining focus changes nothing.
 */
package org.eldelio.activity;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final ShakeTaolunActivity activity;

    FocusChangeListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            this.activity.emotionButton.setSelected(false);
            this.activity.facePagerLayout.setVisibility(View.GONE);
        }

    }
}
