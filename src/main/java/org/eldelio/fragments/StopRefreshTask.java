/*
 * Delayed step of the message list pull-to-refresh: it reloads through refreshState, then sets
 * header state 3 and redraws the list header.
 */
package org.eldelio.fragments;

class StopRefreshTask implements Runnable {

    final MessageListFragment fragment;

    StopRefreshTask(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshState();
        fragment.listView.currentHeaderState = 3;
        fragment.listView.refreshViewByRefreshingState();
    }
}
