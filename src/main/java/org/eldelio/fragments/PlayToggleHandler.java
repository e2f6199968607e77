/*
 * Handles the reply to the request made when the play button is tapped, then toggles the detail
 * fragment's audio using flags shared with YijuPreparedListener. A body of "0" denies access: a
 * toast asks for an upgrade, and message 1000 is posted to the fragment's handler two seconds
 * later. Otherwise position tells whether a track has been prepared. The finished and paused flags
 * then alternate as a pair, so successive taps switch between pause and resume.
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
        if (content.equals("0")) {
            Toast.makeText(this.owner.fragment.getActivity(), "请升级学习园 VIP 后查看相关内容", Toast.LENGTH_SHORT).show();
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 1000;
            this.owner.fragment.handler.sendMessageDelayed(msg, 2000L);
        } else if (this.owner.fragment.position == 0) {
            // With no prepared track, a visible progress bar means loading is already in progress,
            // so this tap stops it: the player is reset and the bar is hidden (8 is View.GONE).
            if (this.owner.fragment.progressBar.isShown()) {
                if (this.owner.fragment.mediaPlayer != null) {
                    this.owner.fragment.mediaPlayer.reset();
                }

                this.owner.fragment.playButton.setBackgroundResource(R.drawable.pause_selector);
                this.owner.fragment.progressBar.setVisibility(8);
                Toast.makeText(this.owner.fragment.getActivity(), "播放停止", Toast.LENGTH_LONG).show();
            } else {
                // Otherwise loading starts: the bar is shown (0 is View.VISIBLE) and playAudio is
                // given audioPath. YijuPreparedListener later hides the bar and sets finished.
                this.owner.fragment.progressBar.setVisibility(0);
                this.owner.fragment.playButton.setBackgroundResource(R.drawable.play_selector);
                this.owner.fragment.playAudio(this.owner.fragment.audioPath);
            }
        } else if (this.owner.fragment.finished) {
            this.owner.fragment.playButton.setBackgroundResource(R.drawable.pause_selector);
            this.owner.fragment.pausePlayback();
            this.owner.fragment.finished = false;
            this.owner.fragment.paused = true;
        } else if (this.owner.fragment.paused) {
            this.owner.fragment.playButton.setBackgroundResource(R.drawable.play_selector);
            this.owner.fragment.resumePlayback();
            this.owner.fragment.paused = false;
            this.owner.fragment.finished = true;
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(this.owner.fragment.getActivity(), R.string.nointernet, Toast.LENGTH_LONG).show();
    }
}
