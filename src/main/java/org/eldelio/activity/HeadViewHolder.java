/*
 * Caches the heading TextView of a conjugation row so ConjugateAdapter can rebind recycled heading
 * rows without another lookup.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.TextView;

import org.eldelio.R;

class HeadViewHolder {
    final ConjugateAdapter adapter;

    public HeadViewHolder(ConjugateAdapter adapter, View view) {
        this.adapter = adapter;
        this.text = (TextView) view.findViewById(R.id.tv_conju_t);
    }

    TextView text;

}
