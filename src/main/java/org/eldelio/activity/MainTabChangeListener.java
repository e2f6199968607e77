/*
 * Keeps MainActivity's title in step with the selected tab by showing the tab's id string as the
 * title text.
 */
package org.eldelio.activity;

import android.widget.TabHost;

/**
 * the listener of tabbar change {@link MainActivity}.
 */
class MainTabChangeListener implements TabHost.OnTabChangeListener {

    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.titleView.setText(tabId);
    }
}
