/*
 * Decodes an image file at a reduced sample size chosen from its dimensions alone.
 */
package org.eldelio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageCompressor {
    /** Decodes the picture shrunk by a power of two so that it fits about maxWidth x maxHeight. */
    public Bitmap compress(String path, float maxWidth, float maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Keeps doubling while half the next size still reaches a limit. Example: a 4000x3000
        // image with limits of 1000 gets a sample size of 4 and decodes at 1000x750.
        while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
