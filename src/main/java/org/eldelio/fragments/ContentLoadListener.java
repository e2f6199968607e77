/*
 * When AbFragment reports a load, the fragment's content view is shown through showContentView.
 */
package org.eldelio.fragments;

import com.cc.fragment.AbFragment.AbFragmentOnLoadListener;

class ContentLoadListener implements AbFragmentOnLoadListener {
    final CommentFragment fragment;

    ContentLoadListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        fragment.showContentView();
    }
}
