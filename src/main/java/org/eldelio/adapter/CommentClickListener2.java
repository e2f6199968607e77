/*
 * Click listener that EmojiCommentAdapter puts on each comment text view; its onClick does
 * nothing.
 */
package org.eldelio.adapter;

import android.view.View;

class CommentClickListener2 implements View.OnClickListener {
	final EmojiCommentAdapter owner;

	CommentClickListener2(EmojiCommentAdapter ownerIn) {
		owner = ownerIn;
	}

	@Override
	public void onClick(View v) {
	}

}
