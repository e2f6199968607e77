/*
 * Applies a tap on an emoji grid item to the comment input. The item's label either triggers a
 * delete before the cursor or is turned into an emoji span and inserted.
 */
package org.eldelio.fragments;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ZixunEmotionItemClickListener implements AdapterView.OnItemClickListener {
	final ZixunDetailFragment fragment;

	ZixunEmotionItemClickListener(ZixunDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		try {
			// Each item must be a LinearLayout with its label TextView at index 1. Any other
			// layout throws; the exception is printed and the tap does nothing.
			LinearLayout linearLayout = (LinearLayout) arg1;
			TextView textView = (TextView) linearLayout.getChildAt(1);
			String text = textView.getText().toString();
			// A label that contains emotion_del_normal marks the delete key.
			if (text.contains("emotion_del_normal")) {
				fragment.deleteBeforeCursor();
			} else {
				SpannableStringBuilder spannableString = fragment.buildEmojiSpan(text);
				fragment.insertIntoInput(spannableString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
