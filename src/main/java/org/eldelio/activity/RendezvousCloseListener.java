/*
 * Click handler that only finishes RendezvousActivity. No transition override is applied, so the
 * default animation plays.
 */
package org.eldelio.activity;

import android.view.View;

class RendezvousCloseListener implements View.OnClickListener {

    final RendezvousActivity activity;

    RendezvousCloseListener(RendezvousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
