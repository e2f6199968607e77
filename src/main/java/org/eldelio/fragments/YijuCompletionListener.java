/*
 * When playback reaches the end, calls start again on the same player, so the audio repeats from
 * the beginning until it is stopped elsewhere.
 */
package org.eldelio.fragments;

import android.media.MediaPlayer;

class YijuCompletionListener implements MediaPlayer.OnCompletionListener {
    final YijuDetailFragment owner;

    YijuCompletionListener(YijuDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.start();
    }
}
