/*
 * Plays and pauses an AnimatedGifDrawable shown in text. For any other drawable show and stop do
 * nothing, so the span is then a plain ImageSpan.
 */
package org.eldelio.emoji;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows a GIF emoji in text; show() and stop() run and pause its drawable. A drawable new to this
 * span (cached false) starts at once; a cached one already runs for an earlier span.
 */
public class AnimatedImageSpan extends ImageSpan {

    public AnimatedImageSpan(Drawable drawable, boolean cached) {
        // ALIGN_BOTTOM puts the image's bottom on the bottom of the text line.
        super(drawable, ALIGN_BOTTOM);
        if (!cached) {
            show();
        }
    }

    public void show() {
        if (getDrawable() instanceof AnimatedGifDrawable) {
            ((AnimatedGifDrawable) getDrawable()).start();
        }
    }

    public void stop() {
        if (getDrawable() instanceof AnimatedGifDrawable) {
            ((AnimatedGifDrawable) getDrawable()).stop();
        }
    }
}
