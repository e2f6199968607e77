/*
 * Receives messages for the humour screen. A message with what 889 stores its object, cast to
 * String, as extraText, which ShakeHumourShareListener later loads as the share image and
 * ShareSheetListener checks. Any other code is ignored.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ShakeHumourHandler extends Handler {

    final ShakeHumourActivity activity;

    ShakeHumourHandler(ShakeHumourActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 889:
                activity.extraText = (String) msg.obj;
                Log.e("handler", activity.extraText);
                break;
        }
    }

}
