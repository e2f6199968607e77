/*
 * On message 1, resizes the voice volume view to a height that grows in steps with the activity's
 * recordTime, using smallPaddingPx as the unit. Other message codes leave the view unchanged and
 * go straight to the base Handler.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class ChattingHeightHandler extends Handler {
    final ChattingActivity activity;

    ChattingHeightHandler(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ViewGroup.LayoutParams layoutParams = activity.voiceVolumeView.getLayoutParams();
                // Negative times give one unit. Every band is open at both ends, so a recordTime
                // of exactly 0, 10, 20, 30, 35 and so on up to 90 matches no branch. At those
                // values the height keeps its previous value.
                if (activity.recordTime < 0) {
                    layoutParams.height = activity.smallPaddingPx;
                } else if (activity.recordTime > 0 && activity.recordTime < 10) {
                    layoutParams.height = 2 * activity.smallPaddingPx;
                } else if (activity.recordTime > 10 && activity.recordTime < 20) {
                    layoutParams.height = 3 * activity.smallPaddingPx;
                } else if (activity.recordTime > 20 && activity.recordTime < 30) {
                    // Example: a recordTime of 25 fails the earlier bands and lands here, giving 4
                    // * smallPaddingPx; with smallPaddingPx at 8 that is 32 px.
                    layoutParams.height = 4 * activity.smallPaddingPx;
                } else if (activity.recordTime > 30 && activity.recordTime < 35) {
                    layoutParams.height = 5 * activity.smallPaddingPx;
                } else if (activity.recordTime > 35 && activity.recordTime < 40) {
                    layoutParams.height = 6 * activity.smallPaddingPx;
                } else if (activity.recordTime > 40 && activity.recordTime < 45) {
                    layoutParams.height = 7 * activity.smallPaddingPx;
                } else if (activity.recordTime > 45 && activity.recordTime < 50) {
                    layoutParams.height = 8 * activity.smallPaddingPx;
                } else if (activity.recordTime > 50 && activity.recordTime < 55) {
                    layoutParams.height = 9 * activity.smallPaddingPx;
                } else if (activity.recordTime > 55 && activity.recordTime < 60) {
                    layoutParams.height = 10 * activity.smallPaddingPx;
                } else if (activity.recordTime > 60 && activity.recordTime < 70) {
                    layoutParams.height = 11 * activity.smallPaddingPx;
                } else if (activity.recordTime > 70 && activity.recordTime < 80) {
                    layoutParams.height = 12 * activity.smallPaddingPx;
                } else if (activity.recordTime > 80 && activity.recordTime < 90) {
                    layoutParams.height = 13 * activity.smallPaddingPx;
                } else if (activity.recordTime > 90) {
                    // Above 90 the height jumps to maxBubbleWidthPx instead of another multiple of
                    // smallPaddingPx.
                    layoutParams.height = activity.maxBubbleWidthPx;
                }
                // Setting the params back triggers a new layout pass with the new height; changing
                // the object alone does not.
                activity.voiceVolumeView.setLayoutParams(layoutParams);
                break;
        }
        super.handleMessage(msg);
    }
}
