/*
 * Receives messages on ZixunActivity's handler and copies the payload of message 335 into
 * activity.totalPageText; every other what value is ignored.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;

class ZixunActivityHandler extends Handler {
    final ZixunActivity activity;

    ZixunActivityHandler(ZixunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 335:
                // obj must be a String, as ZixunListResponseListener sends; any other type makes
                // this cast throw ClassCastException.
                activity.totalPageText = (String) message.obj;
                return;
            default:
                return;
        }
    }
}
