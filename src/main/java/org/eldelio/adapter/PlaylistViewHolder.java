/*
 * Caches a playlist row's title and play-flag views so recycled rows skip the view lookups.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PlaylistViewHolder {
    final PlaylistAdapter owner;

    PlaylistViewHolder(PlaylistAdapter adapter) {
        this.owner = adapter;
    }

    TextView title;

    ImageView playFlag;
}
