/*
 * Main-thread handler of the talk list fragment. A message with code 333 carries the total page
 * count as a String and stores it in totalPages; other codes are ignored.
 */
package org.eldelio.fragments;

import android.os.Handler;
import android.os.Message;

class TalkHandler extends Handler {

    final TalkListFragment fragment;

    TalkHandler(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 333:
                fragment.totalPages = (String) msg.obj;
                break;

            default:
                break;
        }
    }
}
