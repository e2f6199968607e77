/*
 * Caches the avatar, name and status badge views of one tutor row; TutorAdapter fills them once,
 * when it inflates the row.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TutorViewHolder {
    final TutorAdapter adapter;
    ImageView avatar;
    TextView name;
    ImageView status;

    TutorViewHolder(TutorAdapter tutorAdapter) {
        adapter = tutorAdapter;
    }
}
