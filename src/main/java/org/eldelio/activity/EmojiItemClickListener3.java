/*
 * Handles taps in the emoticon grid by reading the label of the tapped cell. A label containing
 * the delete marker removes an emoticon; any other label is turned into an emoticon span and
 * inserted into the comment input.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmojiItemClickListener3 implements AdapterView.OnItemClickListener {
	final TaolunCommentsActivity activity;

	EmojiItemClickListener3(final TaolunCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View v,
			final int position, final long duration) {
		try {
			// Each cell must be a LinearLayout whose child at index 1 is a TextView; any other
			// layout throws, and the catch only logs it.
			final String text = ((TextView)((LinearLayout)v).getChildAt(1)).getText().toString();
			if (text.contains("emotion_del_normal")) {
				activity.deleteEmoticon();
			} else {
				TaolunCommentsActivity.insertEmoticon(activity,
						TaolunCommentsActivity.emoticonSpanFor(activity, text));
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
