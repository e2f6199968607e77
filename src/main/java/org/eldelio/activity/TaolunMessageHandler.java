/*
 * Stores the String payload of messages with what 888 in ShakeTaolunActivity.replyTarget and logs
 * it; other codes get only the base Handler processing.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TaolunMessageHandler extends Handler {
    final ShakeTaolunActivity activity;

    TaolunMessageHandler(final ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 888:
                // msg.obj must be a String, or this cast throws.
                activity.replyTarget = (String) msg.obj;
                Log.e("handler", activity.replyTarget);
                break;
        }
    }
}
