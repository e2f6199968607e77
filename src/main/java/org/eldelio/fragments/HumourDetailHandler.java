/*
 * Main-thread handler for the humour detail fragment. A message with code 889 carries a String,
 * which is stored as the fragment's pendingText and logged. Every other code is ignored.
 */
package org.eldelio.fragments;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class HumourDetailHandler extends Handler {

    final HumourDetailFragment fragment;

    HumourDetailHandler(HumourDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 889:
                fragment.pendingText = (String) msg.obj;
                Log.e("handler", fragment.pendingText);
                break;
            default:
                break;
        }
    }

}
