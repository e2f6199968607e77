/*
 * Handler for RendezvousPersonInfoActivity. Message 3021, sent by RendezvousPersonInfoLoadListener
 * after it fills pictureItems, triggers populatePictures; every other message is ignored.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;

class RendezvousPersonInfoHandler extends Handler {

    final RendezvousPersonInfoActivity activity;

    RendezvousPersonInfoHandler(RendezvousPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3021: // 填充动态图片
                activity.populatePictures();
                break;
            default:
                break;
        }
    }
}
