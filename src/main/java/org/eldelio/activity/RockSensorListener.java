/*
 * Sensor listener that detects a shake on RockActivity and starts the shake sequence. It hides the
 * content, plays the rock sound, slides the upper and lower layouts apart, vibrates and schedules
 * messages 1 and 2 on activity.handler. The activity's shaking and searching flags keep a running
 * sequence from being triggered again.
 */
package org.eldelio.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.view.View;

import org.eldelio.util.DensityUtil;

class RockSensorListener implements SensorEventListener {

    final RockActivity activity;

    RockSensorListener(RockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are ignored only while both flags are true. RockShakeHandler clears shaking after
        // 2000 ms, which makes detection possible again.
        if (activity.shaking && activity.searching) {
            return;
        } else {
            float[] values = event.values;
            float vX = values[0];
            float vY = values[1];
            float vZ = values[2];
            // Any single axis above 19 in magnitude counts as a shake. For example, readings (3,
            // 20.5, 9) trigger it, while (15, 15, 15) do not.
            final int relValue = 19;
            if (Math.abs(vX) > relValue || Math.abs(vY) > relValue
                    || Math.abs(vZ) > relValue) {
                activity.shaking = true; // 摇到了
                activity.searching = true;

                // 手机摇晃效果
                activity.contentLayout.setVisibility(View.INVISIBLE);
                activity.soundPool.play(activity.rockSoundId, 1, 1, 0, 0, 1);
                activity.rockUpLayout.animate()
                        .translationY(-DensityUtil.dpToPx(activity, 500))
                        .setDuration(400).start();
                activity.rockDownLayout.animate()
                        .translationY(DensityUtil.dpToPx(activity, 500))
                        .setDuration(400).start();
                activity.vibrator.vibrate(100);

                // Message 1 at 1300 ms slides the layouts back; message 2 at 2000 ms sends the
                // shake request and clears shaking.
                Message msg = Message.obtain();
                msg.what = 1;
                activity.handler.sendMessageDelayed(msg, 1300);

                Message msg2 = Message.obtain();
                msg2.what = 2;
                activity.handler.sendMessageDelayed(msg2, 2000);
            }
        }
    }
}
