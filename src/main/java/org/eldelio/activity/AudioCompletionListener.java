/*
 * Restarts the ShakeYijuActivity player each time playback reaches the end, so the audio loops
 * until it is stopped or reset.
 */
package org.eldelio.activity;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final ShakeYijuActivity activity;

    AudioCompletionListener(ShakeYijuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.mediaPlayer.start();
    }
}
