/*
 * Caches the four views of one talk row for TalkListAdapter2; it is created when the row is
 * inflated and kept as the row's tag.
 */
package org.eldelio.adapter;

import android.widget.TextView;

import org.eldelio.views.LetterImageView2;

class TalkViewHolder2 {
	TextView titleView;
	TextView dateView;
	TextView countView;
	LetterImageView2 letterImage;
	final TalkListAdapter2 adapter;

	TalkViewHolder2(TalkListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
