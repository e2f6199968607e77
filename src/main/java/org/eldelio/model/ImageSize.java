/*
 * Plain public fields; the ints start at zero and title starts at null.
 */
package org.eldelio.model;

/** One timed lyric line: width = start time in ms, padding = time until the next line. */
public class ImageSize {
    public int width;
    public int padding;
    public String title;
}
