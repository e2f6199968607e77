/*
 * Adapts AbPullToRefreshView to the chat screen's own listener type. setOnHeaderRefreshListener
 * wraps the caller's listener so that it receives this PullToLoadView rather than the base class,
 * and onHeaderRefreshComplete ends the header refresh that the base class began.
 */
package org.eldelio.views;

import android.content.Context;
import android.util.AttributeSet;

/** The chat's pull-down view: a pull past the top loads earlier messages. */
public class PullToLoadView extends AbPullToRefreshView {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToLoadView view);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(final OnHeaderRefreshListener l) {
        setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                l.onHeaderRefresh(PullToLoadView.this);
            }
        });
    }

    public void onHeaderRefreshComplete() {
        onHeaderRefreshFinish();
    }
}
