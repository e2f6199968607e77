/*
 * Handles taps on an emoji grid item by inserting the matching emotion text into the fragment's
 * comment box, or by deleting backward when the delete icon is tapped.
 */
package org.eldelio.fragments;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final FoodDetailFragment outer;

    EmojiItemClickListener(FoodDetailFragment fragment) {
        this.outer = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The grid cell must be a LinearLayout whose second child is a TextView holding the
            // image name; any other layout throws, and the catch below swallows it.
            String name = ((TextView)((LinearLayout)view).getChildAt(1)).getText().toString();
            Log.e("png", name);
            // Names containing "emotion_del_normal" act as a backspace key instead of being
            // inserted.
            if(!name.contains("emotion_del_normal")) {
                this.outer.insertEmotion(this.outer.buildEmotionText(name));
                Log.e("hehe", this.outer.commentEdit.getText().toString());
            } else {
                this.outer.deleteBackward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
