/*
 * Holds the text view and divider of one conjugation row, so ConjugateAdapter can rebind a
 * recycled row without looking its views up again.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.TextView;

import org.eldelio.R;

class CjViewHolder {
    final ConjugateAdapter adapter;

    public CjViewHolder(ConjugateAdapter adapter, View view) {
        this.adapter = adapter;
        this.text = (TextView) view.findViewById(R.id.tv_conjugate_cj);
        this.divider = view.findViewById(R.id.view_cj);
    }

    TextView text;
    View divider;

}
