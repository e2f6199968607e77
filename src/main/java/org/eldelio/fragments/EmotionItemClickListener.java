/*
 * Handles taps in the emoji grid. It reads the item's name from the cell's second child TextView,
 * then either inserts the matching expression into the input or deletes one emoji.
 */
package org.eldelio.fragments;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmotionItemClickListener implements OnItemClickListener {
	EmotionItemClickListener(HumourDetailFragment owner) {
		this.owner = owner;
	}
	final HumourDetailFragment owner;
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		try {
			LinearLayout layout = (LinearLayout) view;
			TextView nameTv = (TextView) layout.getChildAt(1);
			String emojiName = nameTv.getText().toString();
			// Any name containing emotion_del_normal is the delete key; every other name is turned
			// into a span by getExpressionString.
			if (!emojiName.contains("emotion_del_normal")) {
				SpannableString spannableString = owner.getExpressionString(emojiName);
				owner.insert(spannableString);
			}else{
				owner.deleteEmoji();
			}
		} catch (Exception e) {
			// A cell that is not a LinearLayout with a TextView at index 1 throws, and the tap is
			// ignored after the trace is printed.
			e.printStackTrace();
		}
		
	}

}
