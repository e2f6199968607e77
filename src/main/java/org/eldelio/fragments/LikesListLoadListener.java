/*
 * Load callback that LikesListFragment registers with AbFragment; on load it only calls
 * showContentView on the fragment.
 */
package org.eldelio.fragments;

import com.cc.fragment.AbFragment;

class LikesListLoadListener implements AbFragment.AbFragmentOnLoadListener {
    final LikesListFragment fragment;

    LikesListLoadListener(LikesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.showContentView();
    }

}
