/*
 * A callback for a click on a view inside a list row, passing the row position and the clicked
 * view.
 */
package org.eldelio.adapter;

import android.view.View;

public interface OnInnerClickListener {
        void onInnerClick(int position, View v);
    }
