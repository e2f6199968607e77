/*
 * Broadcast receiver tied to one JiaocaiFileDownloadResponse; its onReceive takes no action, so
 * any broadcast it receives changes nothing.
 */
package org.eldelio.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class JiaocaiCompleteReceiver extends BroadcastReceiver {
    final JiaocaiFileDownloadResponse owner;

    JiaocaiCompleteReceiver(JiaocaiFileDownloadResponse owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
