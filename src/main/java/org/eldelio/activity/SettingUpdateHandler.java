/*
 * Handler for SettingActivity's update flow. Message 111 starts an update through a new
 * AppRegistrar bound to the activity's handler, and message 112 shows a toast saying no new
 * version was found.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.util.AppRegistrar;

class SettingUpdateHandler extends Handler {

    final SettingActivity activity;

    SettingUpdateHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                // An empty device id still goes on to the update. Only one fixed id value is
                // refused with a toast; every other id also starts the update.
                if (TextUtils.isEmpty(activity.telephonyManager.getDeviceId())) {
                    new AppRegistrar(activity)
                            .startUpdate(activity.handler);
                } else {
                    if (activity.telephonyManager.getDeviceId().equals(
                            "000000000000000")) {
                        Toast.makeText(activity, "无法更新", 1).show();
                    } else {
                        new AppRegistrar(activity)
                                .startUpdate(activity.handler);
                    }
                }

                break;
            case 112:
                Toast.makeText(activity, R.string.notfindnewversion,
                        1).show();
                break;
            default:
                break;
        }
    }
}
