/*
 * Click handler that reloads the owning ShakeYufaActivity's detail for its current id when tapped.
 */
package org.eldelio.activity;

import android.view.View;

class ShakeYufaReloadClickListener implements View.OnClickListener {
    final ShakeYufaActivity activity;

    ShakeYufaReloadClickListener(ShakeYufaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDetail(activity.id);
    }
}
