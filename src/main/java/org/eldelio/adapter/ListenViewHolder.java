/*
 * Holds the transcript text view and the layout around it for one ListenAdapter row, so focus and
 * spans can be changed each time the row is rebound.
 */
package org.eldelio.adapter;

import android.widget.LinearLayout;

import org.eldelio.views.EcouteSpecialTextView;

class ListenViewHolder {
    final ListenAdapter adapter;

    EcouteSpecialTextView textView;
    LinearLayout layout;

    ListenViewHolder(ListenAdapter listenAdapter) {
        adapter = listenAdapter;
    }
}
