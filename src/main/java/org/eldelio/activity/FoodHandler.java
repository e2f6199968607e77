/*
 * Receives messages for FoodActivity on its handler's thread and keeps only one kind.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;

class FoodHandler extends Handler {
    final FoodActivity activity;

    FoodHandler(FoodActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 333 carries the page total as a String in obj, which is stored as
            // totalPagesText; every other code is ignored.
            case 333:
                activity.totalPagesText = (String) msg.obj;
                return;
            default:
                return;
        }
    }
}
