/*
 * Receives the share image once it has loaded and stores it in the fragment's shareBitmap. A null
 * result is ignored, so any bitmap already stored stays in place.
 */
package org.eldelio.fragments;

import android.graphics.Bitmap;

import org.eldelio.util.BitmapCallback;

class ShareThumbCallback implements BitmapCallback {
    final ZixunShareClickListener owner;

    ShareThumbCallback(ZixunShareClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            this.owner.owner.shareBitmap = bitmap;
        }

    }
}
