/*
 * Returns a bitmap from a static LruCache when it is there. Otherwise it fetches the bitmap on a
 * three-thread pool, caches it, and posts the result to the listener on the main looper. The
 * cache, pool and handler are static, so every instance shares them.
 */
package org.eldelio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads bitmaps in the background, keeping them in a memory cache shared by all instances. */
public class ImageDownLoader {
    /**
     * The limit is one eighth of the VM's maximum heap in bytes, e.g. a 64 MB maximum gives 8 MB.
     * sizeOf counts row bytes times height, so entries are weighed in the same unit as that limit.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    private static final ExecutorService pool = Executors.newFixedThreadPool(3);
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface onImageLoaderListener {
        void onImageLoader(Bitmap bitmap, String url);
    }

    public ImageDownLoader(Context context) {
    }

    /** The cached bitmap, or null: then it is fetched and handed to the listener on the main thread. */
    public Bitmap downloadImage(final String url, final onImageLoaderListener listener) {
        if (url == null) {
            return null;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        // On a miss the method returns null at once, and the listener later gets the bitmap, or
        // null if the fetch failed. A failure is not cached, so a later call tries again.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                // Posting to the main looper lets the listener update views directly.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImageLoader(bitmap, url);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Any failure, including a body that BitmapFactory cannot decode, yields null. The connection
     * is always disconnected.
     */
    private static Bitmap fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
