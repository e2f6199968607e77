/*
 * Plays a chat message's audio when its item is tapped. It releases any player already held by the
 * adapter, then builds a new one on the ring stream with the speakerphone on. It prefers the
 * message's local file path over its content, prepares and starts playback, and starts the row's
 * animation. It then hands that animation to a completion listener.
 */
package org.eldelio.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import org.eldelio.model.Message2;

class PlayClickListener implements View.OnClickListener {
    final ChatMessageAdapter player;

    private final AnimationDrawable animation;

    private final Message2 track;

    PlayClickListener(ChatMessageAdapter adapter, Message2 message, AnimationDrawable animationDrawable) {
        this.player = adapter;
        this.track = message;
        this.animation = animationDrawable;
    }

    @Override
    public void onClick(View chatItem) {
        AudioManager audioManager = (AudioManager) player.activity.getSystemService(Context.AUDIO_SERVICE);
        // Only one MediaPlayer lives on the shared adapter field, so a new tap stops and frees the
        // previous sound.
        if (player.mediaPlayer != null) player.mediaPlayer.release();
        player.mediaPlayer = new MediaPlayer();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        // The stream type is set before the data source and prepare, which MediaPlayer requires.
        player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        try {
            // A local file path takes priority; otherwise the message content is used as the data
            // source.
            if (track.localFilePath != null) {
                player.mediaPlayer.setDataSource(track.localFilePath);
            } else {
                player.mediaPlayer.setDataSource(track.getContent());
            }
            // prepare() blocks until the source is ready. If anything here throws, the catch below
            // leaves the animation unstarted and the failure unreported.
            player.mediaPlayer.prepare();
            player.mediaPlayer.start();
            animation.start();
            // The listener is set after start and receives the same animation that was started
            // here.
            player.mediaPlayer.setOnCompletionListener(new PlaybackCompleteListener(this, animation));
        } catch (Exception e) {
        }
    }
}
