/*
 * Click listener that finishes ZixunCommentsActivity, closing the comments screen.
 */
package org.eldelio.activity;

import android.view.View;

class ZixunCommentsCloseListener implements View.OnClickListener {
    final ZixunCommentsActivity activity;

    ZixunCommentsCloseListener(ZixunCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
