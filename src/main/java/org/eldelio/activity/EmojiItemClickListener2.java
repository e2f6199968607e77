/*
 * Handles taps in the emotion grid. A tapped cell's label names an emotion, which the activity
 * turns into a span and inserts into the input. The delete cell instead removes text backward.
 */
package org.eldelio.activity;

import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmojiItemClickListener2 implements AdapterView.OnItemClickListener {
    final ShakeTaolunActivity activity;

    EmojiItemClickListener2(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            LinearLayout itemLayout = (LinearLayout)view;
            // Each grid cell must be a LinearLayout whose second child is the name TextView. Any
            // other shape throws, the exception is caught below, and the tap is ignored.
            TextView nameView = (TextView)itemLayout.getChildAt(1);
            String emotionName = nameView.getText().toString();
            Log.e("png", emotionName);
            if(!emotionName.contains("emotion_del_normal")) {
                SpannableString span = this.activity.buildEmotionSpan(emotionName);
                this.activity.insertText(span);
                Log.e("hehe", this.activity.editText.getText().toString());
            } else {
                this.activity.deleteBackward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
