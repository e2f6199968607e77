/*
 * Emoji redraw callback bound to a CommentAdapter. It logs the size and contents of the view set
 * before invalidating each view.
 */
package org.eldelio.adapter;

import android.util.Log;
import android.widget.TextView;

import java.util.HashSet;

import org.eldelio.emoji.EmojiCallback;

/**
 * Redraw callback that invalidates every TextView stored in owner.viewsByFace under
 * owner.spanKey.
 */
class EmojiSetRedrawer implements EmojiCallback {

	final CommentAdapter owner;

	EmojiSetRedrawer(CommentAdapter ownerIn) {
		owner = ownerIn;
	}

	@Override
	public void redraw() {
		HashSet<TextView> tvs = owner.viewsByFace.get(owner.spanKey);
		Log.i("999", "tvs.size()---->" + tvs.size());
		Log.i("999", "tvs----->" + tvs);
		// postInvalidate, unlike invalidate, may be called off the UI thread.
		for (TextView tv : tvs) {
			tv.postInvalidate();
		}
	}

}
