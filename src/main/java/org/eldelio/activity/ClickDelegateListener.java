/*
 * Click listener that calls ShakeHumourActivity.clearInput, whichever view was clicked.
 */
package org.eldelio.activity;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {
    final ShakeHumourActivity activity;

    ClickDelegateListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.clearInput();
    }
}
