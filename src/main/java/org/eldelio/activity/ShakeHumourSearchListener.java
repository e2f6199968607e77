/*
 * Reveals the send layout with the slide-up animation and moves focus to the input field.
 */
package org.eldelio.activity;

import android.view.View;

class ShakeHumourSearchListener implements View.OnClickListener {

    final ShakeHumourActivity activity;

    ShakeHumourSearchListener(ShakeHumourActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.sendLayout.setVisibility(View.VISIBLE);
        activity.sendLayout.startAnimation(activity.slideUpAnim);
        // Focusable-in-touch-mode is set first because requestFocus does not take effect in touch
        // mode on a view that lacks it.
        activity.inputEdit.setFocusableInTouchMode(true);
        activity.inputEdit.requestFocus();
    }

}
