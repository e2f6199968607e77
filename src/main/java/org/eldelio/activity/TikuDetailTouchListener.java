/*
 * While activity.answered is 0, a touch dismisses the keyboard popup if one exists. Returning true
 * consumes every touch, so the view gets no other touch handling.
 */
package org.eldelio.activity;

import android.view.MotionEvent;
import android.view.View;

class TikuDetailTouchListener implements View.OnTouchListener {

    final TikuDetailActivity activity;

    TikuDetailTouchListener(TikuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.answered == 0) {
            if (activity.keyboardPopup != null) {
                activity.keyboardPopup.dismiss();
            }
        }
        return true;
    }
}
