/*
 * A vertical LinearLayoutManager that reports it cannot scroll vertically, so RecyclerView leaves
 * vertical drags to an enclosing scrolling parent.
 */
package org.eldelio.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** Vertical list of a known number of rows that does not scroll itself (the page scrolls). */
public class MyLayoutManager extends LinearLayoutManager {
    public MyLayoutManager(Context context, int count) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
