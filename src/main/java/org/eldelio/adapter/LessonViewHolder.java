/*
 * Caches a lesson row's title and play-flag views so recycled rows skip the view lookups.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LessonViewHolder {
    final LessonAdapter owner;

    LessonViewHolder(LessonAdapter adapter) {
        this.owner = adapter;
    }

    TextView title;

    ImageView playFlag;
}
