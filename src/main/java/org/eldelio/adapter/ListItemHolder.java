package org.eldelio.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.eldelio.views.CircleImageView;

/**
 * Caches a CommentAdapter row's views; its field set mirrors CommentViewHolder.
 */
class ListItemHolder {

	final CommentAdapter owner;
	CircleImageView avatarView;
	TextView titleView;
	TextView timeView;
	TextView contentView;
	TextView likeTimeView;
	LinearLayout contentLayout;

	ListItemHolder(CommentAdapter ownerIn) {
		owner = ownerIn;
	}

}
