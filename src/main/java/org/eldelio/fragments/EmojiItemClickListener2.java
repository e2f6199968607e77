/*
 * Turns a tap on an emoji grid cell into an edit of the TaolunDetailFragment's comment field,
 * either inserting an emoji span or deleting a character.
 */
package org.eldelio.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmojiItemClickListener2 implements AdapterView.OnItemClickListener {
	final TaolunDetailFragment fragment;

	EmojiItemClickListener2(TaolunDetailFragment taolundetailfragment) {
		super();
		fragment = taolundetailfragment;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		try {
			// Expects each cell to be a LinearLayout whose second child is a TextView holding the
			// emoji name; any other layout throws, and the catch below only prints the exception.
			String s = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
			Log.e("png", s);
			// A name containing emotion_del_normal marks the delete cell, which removes a
			// character instead of inserting a span.
			if (!s.contains("emotion_del_normal")) {
				CharSequence charsequence = fragment.buildEmojiSpan(s);
				fragment.insertText(charsequence);
				Log.e("hehe", fragment.commentEdit.getText().toString());
			} else {
				fragment.deleteChar();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
