/*
 * Answers the server check made when the audio play control is tapped, either prompting for an
 * upgrade or switching the owner fragment's playback between stopped, loading, playing and paused.
 * All state lives on the fragment reached through the click listener: the progress bar's
 * visibility, the durations value and the isPlaying and isPause flags together choose the branch,
 * and each branch updates them for the next tap.
 */
package org.eldelio.fragments;

import android.os.Message;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class PlayToggleHandler extends AbStringHttpResponseListener {
    final YijuAudioClickListener owner;

    PlayToggleHandler(YijuAudioClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // A body of exactly "0" means access is refused: a toast is shown and message 1000 is
        // posted to the fragment's handler after 2000 ms.
        if (content.equals("0")) {
            Toast.makeText(this.owner.fragment.getActivity(), "请升级学习园 VIP 后查看相关内容", Toast.LENGTH_SHORT).show();
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 1000;
            this.owner.fragment.handler.sendMessageDelayed(msg, 2000L);
        } else if (this.owner.fragment.durations == 0) {
            if (this.owner.fragment.pb.isShown()) {
                if (this.owner.fragment.mplayer != null) {
                    this.owner.fragment.mplayer.reset();
                }

                this.owner.fragment.play.setBackgroundResource(R.drawable.pause_selector);
                // 8 is View.GONE, and 0 below is View.VISIBLE.
                this.owner.fragment.pb.setVisibility(8);
                Toast.makeText(this.owner.fragment.getActivity(), "播放停止", Toast.LENGTH_LONG).show();
            } else {
                this.owner.fragment.pb.setVisibility(0);
                this.owner.fragment.play.setBackgroundResource(R.drawable.play_selector);
                this.owner.fragment.play(this.owner.fragment.audio);
            }
        } else if (this.owner.fragment.isPlaying) {
            this.owner.fragment.play.setBackgroundResource(R.drawable.pause_selector);
            this.owner.fragment.pause();
            this.owner.fragment.isPlaying = false;
            this.owner.fragment.isPause = true;
        } else if (this.owner.fragment.isPause) {
            this.owner.fragment.play.setBackgroundResource(R.drawable.play_selector);
            this.owner.fragment.resume();
            this.owner.fragment.isPause = false;
            this.owner.fragment.isPlaying = true;
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(this.owner.fragment.getActivity(), R.string.nointernet, Toast.LENGTH_LONG).show();
    }
}
