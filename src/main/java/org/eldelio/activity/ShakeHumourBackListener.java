/*
 * Back-button handler: it finishes the activity and plays the right_back exit animation, with no
 * enter animation for the screen underneath.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class ShakeHumourBackListener implements View.OnClickListener {

    final ShakeHumourActivity activity;

    ShakeHumourBackListener(ShakeHumourActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.right_back);
    }

}
