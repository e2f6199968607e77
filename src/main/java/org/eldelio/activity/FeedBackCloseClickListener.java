/*
 * Closes the feedback screen when its close view is tapped.
 */
package org.eldelio.activity;

import android.view.View;

class FeedBackCloseClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackCloseClickListener(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
