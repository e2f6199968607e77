/*
 * Handles taps in the emoji grid. Each cell is a LinearLayout whose second child is a TextView
 * holding a resource name. That name is turned into an emoji span and inserted into the activity's
 * text, except for the delete cell, which calls deleteBackward instead.
 */
package org.eldelio.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShakeFoodItemListener implements AdapterView.OnItemClickListener {

    final ShakeFoodActivity activity;
    ShakeFoodItemListener(ShakeFoodActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A cell whose layout or child types differ throws a ClassCastException, which the
            // catch below prints, so the tap is ignored.
            LinearLayout itemLayout = (LinearLayout) view;
            TextView png = (TextView) itemLayout.getChildAt(1);
            String resName = png.getText().toString();
            Log.e("png", resName);
            if (!resName.contains("emotion_del_normal")) {
                activity.insertText(activity.buildEmojiSpan(resName));
                Log.e("hehe", activity.editText.getText().toString());
            } else {
                activity.deleteBackward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
