/*
 * Copies the text of the chat message at a fixed position to the system clipboard, after
 * dismissing the adapter's popup menu if it is open.
 */
package org.eldelio.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.eldelio.entity.ChatMessage;

class CopyClickListener implements View.OnClickListener {

    final ChatMessageAdapter owner;
    private final int position;

    CopyClickListener(ChatMessageAdapter owner_, int position_) {
        owner = owner_;
        position = position_;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if (owner.menuWindow.isShowing()) {
            owner.menuWindow.dismiss();
        }
        ClipboardManager cm = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The element at position must be a ChatMessage. The position is fixed when the listener
        // is created, so if the messages list changes later it can point at another message.
        cm.setText(((ChatMessage) owner.messages.get(position)).getContent());
    }
}
