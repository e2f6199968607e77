/*
 * Thread started by SettingVersionCheckListener after a successful check. It closes the progress
 * dialog and calls AppRegistrar.startUpdate with the pending url and title and the installed
 * version code and name.
 */
package org.eldelio.activity;

import org.eldelio.util.AppRegistrar;

class SettingUpdateThread extends Thread {

    final SettingVersionCheckListener listener;

    SettingUpdateThread(SettingVersionCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.progressDialog.dismiss();
        AppRegistrar.startUpdate(listener.activity,
                listener.activity.handler, true, listener.activity.pendingUrl,
                listener.activity.pendingTitle, SettingActivity.packageInfo.versionCode,
                SettingActivity.packageInfo.versionName);
    }
}
