package org.eldelio.adapter;

import android.widget.TextView;

import org.eldelio.views.CircleImageView;

/**
 * Caches one topic row's avatar, title and subtitle views.
 */
class TopicViewHolder {

	final TopicListAdapter owner;
	CircleImageView avatarView;
	TextView titleView;
	TextView othersView;

	TopicViewHolder(TopicListAdapter ownerIn) {
		owner = ownerIn;
	}

}
