/*
 * Load callback for SpeechContentFragment: it calls L.d with a fixed string, then calls
 * showContentView on the fragment.
 */
package org.eldelio.fragments;

import com.cc.fragment.AbFragment;

class SpeechContentLoadListener implements AbFragment.AbFragmentOnLoadListener {
    final SpeechContentFragment fragment;

    SpeechContentLoadListener(SpeechContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        com.nostra13.universalimageloader.utils.L.d("daiaphaha");
        fragment.showContentView();
    }
}
