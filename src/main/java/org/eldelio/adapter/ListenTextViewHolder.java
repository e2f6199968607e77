/*
 * Holds the single text view of one transcript row for ListenTextAdapter; it is set once, when the
 * row is inflated.
 */
package org.eldelio.adapter;

import android.widget.TextView;

class ListenTextViewHolder {
    final ListenTextAdapter adapter;

    TextView title;

    ListenTextViewHolder(ListenTextAdapter listenTextAdapter) {
        adapter = listenTextAdapter;
    }
}
