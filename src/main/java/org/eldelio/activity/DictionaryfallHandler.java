/*
 * Handler bound to the looper of the thread that creates it, routing messages to
 * DictionaryfallActivity. Message 333 stores message.obj as the totalPages string, message 1000
 * opens VIPinfoActivity, and other codes are ignored.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class DictionaryfallHandler extends Handler {

    final DictionaryfallActivity activity;

    DictionaryfallHandler(DictionaryfallActivity dictionaryfallactivity) {
        activity = dictionaryfallactivity;
    }

public void handleMessage(Message message) {
    super.handleMessage(message);
    switch(message.what) {
    default:
        break;
    case 333:
        activity.totalPages = (String)message.obj;
        break;
    case 1000:
        activity.startActivity(new Intent(activity, VIPinfoActivity.class));
        break;
    }
}
}
