/*
 * Turns taps in the emoji grid into edits of the comment input. Each grid cell is a LinearLayout
 * whose second child is a TextView holding the emoji's text.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ZixunCommentsEmojiClickListener implements AdapterView.OnItemClickListener {
    final ZixunCommentsActivity activity;

    ZixunCommentsEmojiClickListener(ZixunCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            String emotionText = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
            // A text containing "emotion_del_normal" marks the delete cell, which removes backward
            // instead of inserting a span.
            if (!emotionText.contains("emotion_del_normal")) {
                activity.insertText(activity.buildEmojiSpan(emotionText));
            } else {
                activity.deleteBackward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
