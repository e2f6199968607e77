/*
 * Receives the image loaded by BitmapLoader and stores it as the activity's thumbBitmap; a null
 * result leaves the previous bitmap in place.
 */
package org.eldelio.activity;

import android.graphics.Bitmap;

import org.eldelio.util.BitmapCallback;

class ShareBitmapCallback implements BitmapCallback {
    final ShakeHumourShareListener shareListener;

    ShareBitmapCallback(ShakeHumourShareListener l) {
        shareListener = l;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            shareListener.activity.thumbBitmap = bitmap;
        }
    }
}
