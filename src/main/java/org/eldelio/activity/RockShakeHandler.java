/*
 * Handler that runs the second half of RockActivity's shake sequence, posted by
 * RockSensorListener. Message 1 animates the split layouts back to their rest position over 700
 * ms. Message 2 posts the shake request, whose result RockShakeResponseListener shows, and allows
 * shake detection again.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;

class RockShakeHandler extends Handler {

    final RockActivity activity;

    RockShakeHandler(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.rockUpLayout.animate().translationY(0).setDuration(700)
                        .start();
                activity.rockDownLayout.animate().translationY(0)
                        .setDuration(700).start();
                break;
            case 2:
                requestShake();
                activity.shaking = false; // 准备下次摇摆
                break;
        }
    }

    // 网络请求摇一摇后的结果；
    private void requestShake() {
        String shakeUrl = "http://api.example//shake";
        activity.httpUtil.post(shakeUrl, new RockShakeResponseListener(this));
    }
}
