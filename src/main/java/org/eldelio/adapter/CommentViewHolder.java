/*
 * Keeps one comment row's views, found once at inflation and reused through the row's tag when the
 * row is recycled.
 */
package org.eldelio.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.eldelio.views.CircleImageView;

class CommentViewHolder {

	final EmojiCommentAdapter owner;
	CircleImageView avatarView;
	TextView titleView;
	TextView timeView;
	TextView contentView;
	TextView likeTimeView;
	LinearLayout contentLayout;

	CommentViewHolder(EmojiCommentAdapter ownerIn) {
		owner = ownerIn;
	}

}
