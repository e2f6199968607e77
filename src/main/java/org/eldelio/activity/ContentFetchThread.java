/*
 * Fetches the detail content for the activity's detailUrl and jourId off the UI thread and reports
 * the outcome to the activity's handler as a message.
 */
package org.eldelio.activity;

import android.os.Message;

import org.eldelio.util.ContentFetcher;

class ContentFetchThread extends Thread {
    final ShakeYijuActivity activity;

    ContentFetchThread(ShakeYijuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        String response = ContentFetcher.fetch(activity.detailUrl, activity.jourId);
        // A null response means the fetch failed. Code 106 carries the text for
        // ShakeYijuMessageHandler to parse, and 107 triggers its network-error toast.
        if(response != null) {
            Message msg = Message.obtain();
            msg.what = 106;
            msg.obj = response;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.what = 107;
            activity.handler.sendEmptyMessage(msg.what);
        }
    }
}
