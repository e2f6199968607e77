/*
 * Emoji redraw callback that repaints the text views EmojiCommentAdapter registered for a face.
 */
package org.eldelio.adapter;

import android.util.Log;
import android.widget.TextView;

import java.util.HashSet;

import org.eldelio.emoji.EmojiCallback;

class EmojiTextRedrawer implements EmojiCallback {

	final EmojiCommentAdapter owner;

	EmojiTextRedrawer(EmojiCommentAdapter ownerIn) {
		owner = ownerIn;
	}

	@Override
	public void redraw() {
		// faceKey is read at call time, so the most recently assigned key picks the views.
		HashSet<TextView> tvs = owner.viewsByFace.get(owner.faceKey);
		Log.i("999", "tvs.size()---->" + tvs.size());
		Log.i("999", "tvs----->" + tvs);
		for (TextView tv : tvs) {
			tv.postInvalidate();
		}
	}
}
