/*
 * Starts playback once the activity's MediaPlayer has finished preparing, jumps to a saved
 * position if one was given, then records the state that the play toggle reads.
 */
package org.eldelio.activity;

import android.media.MediaPlayer;
import android.view.View;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final ShakeYijuActivity activity;
    private int seekPosition;

    public AudioPreparedListener(ShakeYijuActivity activity, int seekPosition) {
        this.activity = activity;
        this.seekPosition = seekPosition;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mediaPlayer.start();
        // A position of 0 or less means playback starts from the beginning, so no seek is made.
        if (seekPosition > 0) {
            activity.mediaPlayer.seekTo(seekPosition);
        }
        // Any nonzero value here moves VipVerifyResponseListener2 from its prepare branch to its
        // pause/resume branch on the next tap.
        activity.playPosition = activity.mediaPlayer.getDuration();
        activity.progressBar.setVisibility(View.GONE);
        activity.prepared = true;
    }
}
