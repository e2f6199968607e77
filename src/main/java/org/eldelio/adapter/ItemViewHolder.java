/*
 * Caches the views of one audio list row so a recycled row can be refilled without looking its
 * views up again.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import org.eldelio.views.LetterImageView;

class ItemViewHolder {
    final AudioListAdapter owner;

    ItemViewHolder(AudioListAdapter adapter) {
        this.owner = adapter;
    }

    ImageView downloadButton;

    LetterImageView cover;

    TextView title;

    TextView intro;

    TextView date;
}
