/*
 * Broadcast receiver tied to one ItemFileDownloadResponse; its onReceive takes no action, so any
 * broadcast it receives changes nothing.
 */
package org.eldelio.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ItemCompleteReceiver extends BroadcastReceiver {
    final ItemFileDownloadResponse owner;

    ItemCompleteReceiver(ItemFileDownloadResponse owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
