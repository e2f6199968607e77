/*
 * When playback ends, stops the shared playing animation, resets the given animation to its first
 * frame and clears the shared field. If that field is already null, nothing changes.
 */
package org.eldelio.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
	final PlayClickListener holder;
	private final AnimationDrawable animation;

	PlaybackCompleteListener(PlayClickListener holder, AnimationDrawable an) {
		this.holder = holder;
		this.animation = an;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (holder.player.playingAnimation != null) {
			holder.player.playingAnimation.stop();
			animation.stop();
			animation.selectDrawable(0);
			holder.player.playingAnimation = null;
		}
	}
}
