/*
 * Fetches detail content off the main thread and hands the outcome to the owner fragment's handler
 * as message 106, carrying the content string, or as an empty message 107 when the fetch returns
 * null.
 */
package org.eldelio.fragments;

import android.os.Message;

import org.eldelio.utils.HttpTool;

class YijuContentLoader extends Thread {
    final YijuDetailFragment owner;

    YijuContentLoader(YijuDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        // This blocking call runs on this thread only when the loader is started with start(), not
        // called through run().
        String content = HttpTool.getJourDetail(this.owner.detail_url, this.owner.id);
        if (content != null) {
            Message msg = Message.obtain();
            msg.what = 106;
            msg.obj = content;
            this.owner.handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 107;
            this.owner.handler.sendEmptyMessage(msg.what);
        }

    }
}
