/*
 * Receives the share link on message 889, stores it in the activity's shareLink field and logs it.
 * Other codes go straight to the base Handler.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ShakeZixunMessageHandler extends Handler {
    final ShakeZixunActivity activity;

    ShakeZixunMessageHandler(ShakeZixunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 889:
                // msg.obj must be a String here or the cast throws.
                activity.shareLink = (String) msg.obj;
                Log.e("handler", activity.shareLink);
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
