/*
 * Caches the letter icon, two text views and VIP icon of one member row; the row keeps it as its
 * tag so a recycled row skips the lookups.
 */
package org.eldelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import org.eldelio.views.LetterImageView2;

class MemberViewHolder {
    final MemberListAdapter adapter;
    LetterImageView2 letterIcon;
    TextView nameText;
    TextView altNameText;
    ImageView vipIcon;
    MemberViewHolder(MemberListAdapter adapter){
        this.adapter = adapter;
    }
}
