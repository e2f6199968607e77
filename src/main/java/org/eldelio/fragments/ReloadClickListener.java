/*
 * On click, calls HumourDetailFragment.clearInput and nothing else.
 */
package org.eldelio.fragments;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    private final HumourDetailFragment fragment;

    ReloadClickListener(HumourDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearInput();
    }
}
