/*
 * Defines a single no-argument redraw() call with no result, so it carries no frame, view or
 * timing information.
 */
package org.eldelio.emoji;

/** Asked to redraw the text that shows a GifEmojiDrawable, once per frame. */
public interface EmojiCallback {
    void redraw();
}
