/*
 * Caches the title, level badge and background layout of one grammar row, so GrammarAdapter can
 * rebind them without lookups.
 */
package org.eldelio.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class GrammarViewHolder {
    final GrammarAdapter adapter;

    TextView title;
    TextView level;
    LinearLayout layout;

    GrammarViewHolder(GrammarAdapter grammarAdapter) {
        adapter = grammarAdapter;
    }
}
