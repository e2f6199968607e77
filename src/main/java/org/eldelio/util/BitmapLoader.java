/*
 * Wraps one ImageDownLoader per instance and passes its listener results on to a BitmapCallback.
 */
package org.eldelio.util;

import android.content.Context;
import android.graphics.Bitmap;

import org.eldelio.utils.ImageDownLoader;

/** Fetches a bitmap (from memory when already fetched) and hands it to the callback on the main thread; returns it at once when cached. */
public class BitmapLoader {
    private final ImageDownLoader loader;

    public BitmapLoader(Context context) {
        loader = new ImageDownLoader(context);
    }

    public Bitmap loadBitmap(String url, final BitmapCallback callback) {
        Bitmap cached = loader.downloadImage(url, new ImageDownLoader.onImageLoaderListener() {
            @Override
            public void onImageLoader(Bitmap bitmap, String url) {
                callback.onBitmapLoaded(bitmap, url);
            }
        });
        // A bitmap returned at once goes to the callback here, on the calling thread, and is also
        // returned; a null return leaves delivery to the listener.
        if (cached != null) {
            callback.onBitmapLoaded(cached, url);
        }
        return cached;
    }
}
