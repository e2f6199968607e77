/*
 * An emoji callback that, when asked to redraw, invalidates every TextView the adapter has
 * registered in viewsByFace for one message position.
 */
package org.eldelio.adapter;

import android.widget.TextView;

import java.util.HashSet;

import org.eldelio.emoji.EmojiCallback;

class EmojiRefreshListener implements EmojiCallback {
    final ChatMessageAdapter owner;
    private final int position;

    EmojiRefreshListener(ChatMessageAdapter message, int position2) {
        owner = message;
        position = position2;
    }

    @Override
    public void redraw() {
        refresh();
    }

    public void refresh() {
        // The map entry for position must be a HashSet of TextViews; postInvalidate lets the
        // redraw be requested from a thread other than the UI thread.
        HashSet<TextView> hashset = (HashSet<TextView>) owner.viewsByFace.get(position);
        for (TextView textview : hashset) {
            textview.postInvalidate();
        }
    }
}
