/*
 * On playback completion, cancels any task held in the service's timer field, then starts a fresh
 * Ecoute2ProgressTask on a new Timer that runs at once and every second.
 */
package org.eldelio.service;

import android.media.MediaPlayer;

import java.util.Timer;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final Ecoute2Service service;

    MusicCompletionListener(Ecoute2Service service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The field is null before the first task exists, so the cancel is skipped.
        if (service.timer != null) {
            service.timer.cancel();
        }
        service.bufferPercent = 6000;
        service.timer = new Ecoute2ProgressTask(this);
        Timer t = new Timer();
        t.schedule(service.timer, 0, 1000);
    }
}
