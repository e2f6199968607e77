/*
 * Handler bound to CropImage2Activity. Its handleMessage has only a default case, so every message
 * posted to it is consumed without effect.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;

class CropImage2Handler extends Handler {

    final CropImage2Activity activity;

    CropImage2Handler(CropImage2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            default:
                break;
        }
    }
}
