/*
 * Handler bound to CropImageActivity. Its handleMessage has only a default case, so every message
 * it receives is ignored.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;

class CropImageHandler extends Handler {

    final CropImageActivity activity;

    CropImageHandler(CropImageActivity activity) {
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
