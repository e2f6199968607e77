/*
 * Central entry to Universal Image Loader's singleton, which every Loader class funnels into
 * through the package-private options and show helpers. options builds a placeholder set that
 * covers loading, empty URLs and failures, with memory and disk caching. show either lets the
 * loader size the decode from the view or forces an explicit ImageSize. ImageLoader must be
 * initialized before any of these calls.
 */
package org.eldelio.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import org.eldelio.R;

/** Shows a picture from a URL with Universal Image Loader (set up in MyApplication). */
public class LoaderUtil {
    /**
     * Default avatar placeholder, used by loadImage and by subclasses that do not pass their own
     * drawable.
     */
    private static final DisplayImageOptions OPTIONS = options(R.drawable.biz_pc_main_info_profile_avatar_bg_dark);

    static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    static void show(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /** Decoded at the given size rather than the view's. */
    static void show(String url, ImageView imageView, DisplayImageOptions options, int width, int height) {
        // ImageViewAware wraps the view so that an explicit size can be passed. The two nulls are
        // the loading and progress listeners.
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), options,
                new ImageSize(width, height), null, null);
    }

    public static void loadImage(String url, ImageView imageView) {
        show(url, imageView, OPTIONS);
    }

    /** A chat picture (URL or file:// path) with rounded corners and no placeholder. */
    public static void loadRoundImageAutoSizeNoDrawable(String url, ImageView imageView, int radius,
            ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Rebuilt on each call because the radius comes from the caller. No drawable is set for
        // loading, an empty URL or failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(radius)).build();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener, progressListener);
    }
}
