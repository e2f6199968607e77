/*
 * Acts on the VIP check started by AudioVipClickListener: a non-VIP user gets a toast, and a VIP
 * user gets the play button toggled. The toggle is a small state machine over the activity's
 * playPosition, prepared and pausedByActivity fields. AudioPreparedListener moves it from the
 * preparing stage to the playing stage.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class VipVerifyResponseListener2 extends AbStringHttpResponseListener {
    final AudioVipClickListener clickListener;

    VipVerifyResponseListener2(AudioVipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The body "0" means not VIP; any other body is treated as VIP.
        if(content.equals("0")) {
            Toast.makeText(clickListener.activity.context, "请升级法语角 VIP 后查看相关内容", Toast.LENGTH_LONG).show();
        } else {
            // playPosition stays 0 until AudioPreparedListener sets it to the track duration, so
            // this branch covers both "not started" and "still preparing".
            if (clickListener.activity.playPosition == 0) {
                // A visible progress bar means preparation is under way, so this tap stops it by
                // resetting the player. Otherwise the bar is shown and preparation begins.
                if(clickListener.activity.progressBar.isShown()) {
                    if (clickListener.activity.mediaPlayer != null) {
                        clickListener.activity.mediaPlayer.reset();
                    }
                    clickListener.activity.playButton.setBackgroundResource(R.drawable.pause_selector);
                    clickListener.activity.progressBar.setVisibility(View.GONE);
                    Toast.makeText(clickListener.activity.context, "播放停止", Toast.LENGTH_LONG).show();
                } else {
                    clickListener.activity.progressBar.setVisibility(View.VISIBLE);
                    clickListener.activity.playButton.setBackgroundResource(R.drawable.play_selector);
                    clickListener.activity.prepareAudio(clickListener.activity.audioUrl);
                }
            } else {
                // Example: after preparation prepared is true, so a tap pauses and sets
                // pausedByActivity to true. The next tap sees prepared false and pausedByActivity
                // true, and resumes. If both are false the tap does nothing.
                if (clickListener.activity.prepared) {
                    clickListener.activity.playButton.setBackgroundResource(R.drawable.pause_selector);
                    clickListener.activity.pausePlayback();
                    clickListener.activity.prepared = false;
                    clickListener.activity.pausedByActivity = true;
                } else if (clickListener.activity.pausedByActivity) {
                    clickListener.activity.playButton.setBackgroundResource(R.drawable.play_selector);
                    clickListener.activity.resumePlayback();
                    clickListener.activity.pausedByActivity = false;
                    clickListener.activity.prepared = true;
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(clickListener.activity.context, R.string.nointernet, Toast.LENGTH_LONG).show();
    }
}
