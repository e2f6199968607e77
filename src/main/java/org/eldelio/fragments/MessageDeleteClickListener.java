/*
 * Handles clicks inside a row of the message list, looked up by position. A click on the holder
 * view calls hideContact in the database and drops that contact from the shown list.
 */
package org.eldelio.fragments;

import android.view.View;

import org.eldelio.R;
import org.eldelio.adapter.OnMessageClickListener;
import org.eldelio.database.MessageDao2;
import org.eldelio.model.Sender;

final class MessageDeleteClickListener implements OnMessageClickListener {

    final MessageListFragment fragment;

    MessageDeleteClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v, int position) {
        Sender temp = (Sender) fragment.adapter.getItem(position);
        switch (v.getId()) {
            case R.id.holder:
                // The logged-in user's id goes in with the sender id, and the in-memory row is
                // removed only after this call.
                new MessageDao2(fragment.getActivity()).hideContact(fragment.prefs.getString("id", ""), temp.getSenderId());
                fragment.messages.remove(temp);
                fragment.adapter.notifyDataSetChanged();
                // The empty view appears once no contacts remain; for example, deleting the only
                // row leaves size 0.
                if (fragment.messages.size() < 1)
                    fragment.showEmptyView();
                else
                    fragment.hideEmptyView();
                break;
        }
    }
}
