/*
 * Re-requests the detail for the fragment's current id when the view is tapped.
 */
package org.eldelio.fragments;

import android.view.View;

class YufaReloadClickListener implements View.OnClickListener {
    final YufaDetailFragment owner;

    YufaReloadClickListener(YufaDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.getDetail(this.owner.id);
    }
}
