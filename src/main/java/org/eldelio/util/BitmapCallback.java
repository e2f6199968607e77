/*
 * Receives a loaded bitmap together with the URL it came from.
 */
package org.eldelio.util;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap, String url);
}
