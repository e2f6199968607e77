/*
 * Forwards a click on a message row to the adapter's OnMessageClickListener, passing the position
 * fixed when the row was bound.
 */
package org.eldelio.adapter;

import android.view.View;

/**
 * 消息条目点击，转给 OnMessageClickListener
 */
class MessageClickListener implements View.OnClickListener {

    final MessageListAdapter adapter;
    private final int position;
    MessageClickListener(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // clickListener is read at click time, so a listener set later through setClickListener is
        // the one called.
        adapter.clickListener.onClick(view, position);
    }
}
