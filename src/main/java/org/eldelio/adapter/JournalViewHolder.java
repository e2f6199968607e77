/*
 * Caches the views of one journal row, so JournalAdapter can rebind them without repeated lookups:
 * the title button, picture, audio icon, number label and two layout containers.
 */
package org.eldelio.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class JournalViewHolder {
    final JournalAdapter adapter;

    Button titleButton;
    ImageView pictureView;
    LinearLayout layout;
    RelativeLayout btnLayout;
    ImageView audioIcon;
    TextView numberText;

    JournalViewHolder(JournalAdapter journalAdapter) {
        adapter = journalAdapter;
    }
}
