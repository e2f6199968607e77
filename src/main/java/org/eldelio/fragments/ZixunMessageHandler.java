/*
 * Handles messages for the news detail fragment. Only message 889 is acted on: its obj string is
 * stored as shareTitle, which the share flow uses as the thumbnail address and to decide whether
 * to scale the thumbnail.
 */
package org.eldelio.fragments;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ZixunMessageHandler extends Handler {
    final ZixunDetailFragment owner;

    ZixunMessageHandler(ZixunDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 889:
                this.owner.shareTitle = (String) msg.obj;
                Log.e("handler", this.owner.shareTitle);
                break;
            default:
        }

    }
}
