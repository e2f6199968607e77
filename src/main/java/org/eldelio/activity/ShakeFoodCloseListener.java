/*
 * Click handler that finishes ShakeFoodActivity and plays right_back as the exit animation with no
 * enter animation.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class ShakeFoodCloseListener implements View.OnClickListener {

    final ShakeFoodActivity activity;

    ShakeFoodCloseListener(ShakeFoodActivity activity) {
        this.activity = activity;
    }

    // Close the activity.
    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.right_back);
    }

}
