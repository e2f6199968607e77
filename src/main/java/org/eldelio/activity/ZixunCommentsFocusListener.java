/*
 * Closes the emoji panel whenever the watched view loses focus; gaining focus changes nothing.
 */
package org.eldelio.activity;

import android.view.View;

class ZixunCommentsFocusListener implements View.OnFocusChangeListener {
    final ZixunCommentsActivity activity;

    ZixunCommentsFocusListener(ZixunCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.faceToggle.setSelected(false);
            activity.faceViewContainer.setVisibility(View.GONE);
        }
    }
}
