/*
 * Holds the two text views of one consult row, so ConsultAdapter can rebind them without calling
 * findViewById again.
 */
package org.eldelio.adapter;

import android.widget.TextView;

class ConsultViewHolder {
    final ConsultAdapter adapter;

    TextView title;
    TextView time;

    ConsultViewHolder(ConsultAdapter consultAdapter) {
        adapter = consultAdapter;
    }
}
