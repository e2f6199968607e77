/*
 * Wraps an EmojiCallback as the UpdateListener that AnimatedGifDrawable takes, so each update of
 * the animation makes the callback redraw.
 */
package org.eldelio.emoji;

import java.io.IOException;
import java.io.InputStream;

/** AnimatedGifDrawable with an EmojiCallback, the name the comment adapter uses. */
public class GifEmojiDrawable extends AnimatedGifDrawable {
    public GifEmojiDrawable(InputStream is, final EmojiCallback callback) throws IOException {
        super(is, new UpdateListener() {
            @Override
            public void update() {
                callback.redraw();
            }
        });
    }
}
