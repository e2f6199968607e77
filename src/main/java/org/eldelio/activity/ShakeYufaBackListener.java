/*
 * Closes the activity on tap and plays right_back as its exit animation.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class ShakeYufaBackListener implements View.OnClickListener {
    final ShakeYufaActivity activity;

    ShakeYufaBackListener(ShakeYufaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // This must come right after finish() to apply; the 0 gives the screen coming back into
        // view no animation.
        activity.overridePendingTransition(
                0,
                R.anim.right_back);
    }
}
