/*
 * Gives AnimatedImageSpan's show and stop the names startAnimation and stopAnimation. The cached
 * flag is passed through unchanged, so an uncached GIF drawable starts playing as soon as the span
 * is built.
 */
package org.eldelio.emoji;

import android.graphics.drawable.Drawable;

/** AnimatedImageSpan under the names the comment adapter uses. */
public class AnimatedEmoji extends AnimatedImageSpan {

    public AnimatedEmoji(Drawable drawable, boolean cached) {
        super(drawable, cached);
    }

    public void startAnimation() {
        show();
    }

    public void stopAnimation() {
        stop();
    }
}
