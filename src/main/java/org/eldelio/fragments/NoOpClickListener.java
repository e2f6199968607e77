/*
 * Click listener that keeps a reference to the fragment but does nothing when clicked.
 */
package org.eldelio.fragments;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final TaolunDetailFragment outer;

    NoOpClickListener(TaolunDetailFragment fragment) {
        this.outer = fragment;
    }

    public void onClick(View v) {
    }
}
