/*
 * Receives messages for a TaolunDetailFragment. A message whose what is 888 has its obj stored as
 * the fragment's shareUrl and logged; obj must be a String or the cast throws. All other messages
 * are ignored.
 */
package org.eldelio.fragments;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TaolunDetailHandler extends Handler {
    final TaolunDetailFragment fragment;

    TaolunDetailHandler(TaolunDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 888:
                fragment.shareUrl = (String) msg.obj;
                Log.i("123", fragment.shareUrl);
                break;
        }
    }
}
