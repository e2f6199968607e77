/*
 * Shows a long toast reporting a failed image send when ChattingActivity's handler gets a message
 * with what 13; every other message is dropped.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChatMessageHandler extends Handler {
    final ChattingActivity activity;

    ChatMessageHandler(final ChattingActivity activity) {
        this.activity = activity;
    }

    /**
     * Because dispatchMessage itself is overridden, every message goes only through this switch,
     * bypassing handleMessage and any Runnable callback.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 13:
                Toast.makeText(activity, "图片发送失败", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
