/*
 * Handles taps in the emoji grid by either inserting the tapped face at the cursor or deleting
 * before it.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final ShakeHumourActivity activity;

    EmojiItemClickListener(final ShakeHumourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // The face name is the text of the cell's second child, so each cell must be a
            // LinearLayout whose child 1 is a TextView; any other layout throws, is caught below,
            // and leaves the input unchanged.
            String facename = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();

            // A name containing emotion_del_normal marks the delete cell; any other name is turned
            // into a face by getFace and inserted.
            if (!facename.contains("emotion_del_normal")) {
                activity.insertAtCursor(activity.getFace(facename));
            } else {
                activity.deleteBeforeCursor();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
