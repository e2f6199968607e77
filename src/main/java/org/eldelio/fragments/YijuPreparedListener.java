/*
 * Starts the fragment's player once it is prepared, seeking to seekPosition only when it is above
 * 0. It then stores the track duration in position, hides the progress bar and sets finished,
 * which PlayToggleHandler reads as "playing".
 */
package org.eldelio.fragments;

import android.media.MediaPlayer;

final class YijuPreparedListener implements MediaPlayer.OnPreparedListener {
    final YijuDetailFragment owner;
    private int seekPosition;

    public YijuPreparedListener(YijuDetailFragment owner, int seekPosition) {
        this.owner = owner;
        this.seekPosition = seekPosition;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        this.owner.mediaPlayer.start();
        if (this.seekPosition > 0) {
            this.owner.mediaPlayer.seekTo(this.seekPosition);
        }

        // A non-zero position is what later lets PlayToggleHandler take its pause and resume
        // branches instead of the load branch.
        this.owner.position = this.owner.mediaPlayer.getDuration();
        this.owner.progressBar.setVisibility(8);
        this.owner.finished = true;
    }
}
