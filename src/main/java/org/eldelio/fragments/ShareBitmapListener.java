/*
 * Callback for a bitmap load started by ShareClickListener2; it stores a loaded bitmap as the
 * fragment's share preview image.
 */
package org.eldelio.fragments;

import android.graphics.Bitmap;

import org.eldelio.util.BitmapCallback;

class ShareBitmapListener implements BitmapCallback {
    final ShareClickListener2 outer;

    ShareBitmapListener(ShareClickListener2 listener) {
        this.outer = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // A null result leaves the existing previewBitmap unchanged.
        if(bitmap != null) {
            this.outer.outer.previewBitmap = bitmap;
        }

    }
}
