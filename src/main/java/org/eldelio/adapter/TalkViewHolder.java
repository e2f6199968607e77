/*
 * Caches the letter icon and text views of one talk row, kept as the row's tag so a recycled row
 * skips the lookups.
 */
package org.eldelio.adapter;

import android.widget.TextView;

import org.eldelio.views.LetterImageView2;

class TalkViewHolder {
    final TalkListAdapter adapter;
    LetterImageView2 letterIcon;
    TextView titleText;
    TextView dateText;
    TextView unusedText;

    TalkViewHolder(TalkListAdapter adapter){
        this.adapter = adapter;
    }
}
