/*
 * Handles taps in the emoji grid by reading the text of the cell's second child, a TextView. A
 * label containing emotion_del_normal works as backspace through deleteBackward. Any other label
 * is converted by getFaceEmojiExpression and inserted. Any exception, such as a cell with a
 * different layout, is only logged.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择表情列表项监听器
 */
class EmotionItemClickListener implements AdapterView.OnItemClickListener {
	final ShakeZixunActivity activity;

	EmotionItemClickListener(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int posotion, long arg3) {
		try {
			TextView emojiLabel = (TextView) ((LinearLayout) arg1).getChildAt(1);
			String emojiString = emojiLabel.getText().toString();
			if (!emojiString.contains("emotion_del_normal")) {
				activity.insert(activity.getFaceEmojiExpression(emojiString));
			} else {
				activity.deleteBackward();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
