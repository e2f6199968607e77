/*
 * Handles taps on an emoticon grid cell. The delete icon erases backward in the editor; any other
 * cell inserts its emoticon at the cursor.
 */
package org.eldelio.fragments;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final CommentFragment fragment;

    FaceItemClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {
            // The file name is read from the cell's second child TextView, so the cell layout must
            // keep that order. A different layout throws, and the tap is ignored after the error
            // is printed.
            String filename = ((TextView) ((LinearLayout) arg1).getChildAt(1)).getText().toString();
            if (!filename.contains("emotion_del_normal")) {
                SpannableStringBuilder sp = fragment.buildEmoticonText(filename);
                fragment.insertText(sp);
            } else {
                fragment.deleteBackward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
