/*
 * Broadcast receiver for the message list fragment. A new-message broadcast reloads contacts from
 * the database, and a login update broadcast empties the shown list.
 */
package org.eldelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.eldelio.model.Sender;

class MessageReceiver extends BroadcastReceiver {

    final MessageListFragment fragment;

    MessageReceiver(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        if (arg1.getAction().equals("org.hualin.eldelio.brodcast.newmsg")) {
            List<Sender> newSenderList = (List<Sender>) arg1.getSerializableExtra("messageListSenders");
            if (fragment.messages.size() < 1)
                fragment.showEmptyView();
            else
                fragment.hideEmptyView();
            // loadMessages sets the empty view again from the reloaded list, replacing the state
            // set just above from the old list.
            fragment.loadMessages();
        }

        if (arg1.getAction().equals("org.eldelio.action.login.UPDATE_ACTION")) {
            fragment.messages.clear();
            fragment.adapter.notifyDataSetChanged();
            // Right after clear the size is 0, so this branch always shows the empty view.
            if (fragment.messages.size() < 1)
                fragment.showEmptyView();
            else
                fragment.hideEmptyView();
        }

    }
}
