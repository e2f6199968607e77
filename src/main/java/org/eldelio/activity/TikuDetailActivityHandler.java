/*
 * Handles messages posted to TikuDetailActivity: a message whose what is 1000 starts
 * VIPinfoActivity with no extras, and every other code is ignored.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class TikuDetailActivityHandler extends Handler {

    final TikuDetailActivity activity;

    TikuDetailActivityHandler(TikuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 1000:
                activity.startActivity(new Intent(activity, VIPinfoActivity.class));
            break;
            default:break;
        }
    }
}
