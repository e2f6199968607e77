/*
 * Click listener whose onClick is empty; clicking its view has no effect.
 */
package org.eldelio.fragments;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final TaolunDetailFragment outer;

    PlaceholderClickListener(TaolunDetailFragment fragment) {
        this.outer = fragment;
    }

    public void onClick(View v) {
    }
}
