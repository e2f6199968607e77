/*
 * Wraps the Universal Image Loader's shared singleton for general image display. A static block
 * creates the instance, whose init() configures the library with a 20 MB LRU memory cache and a
 * 100 MB, 200-file disk cache, and creates a pause-on-scroll listener. Each static entry point
 * passes the request to that loader. The options are either the default set, built on first use,
 * or a per-call set with a RoundedBitmapDisplayer. Both displayWithCallbacks forms wrap the
 * caller's listener: ScaleToFitDisplayListener also resizes the view from the loaded bitmap's
 * shape, and ForwardingDisplayListener only passes events on.
 */
package org.eldelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.eldelio.R;
import org.eldelio.application.MyApplication;

public class ImageLoaderManager {

    private static ImageLoaderManager instance;

    static {
        // Static initializers run in textual order, so this runs before size80 to size200 are
        // assigned; the constructor must not read those fields, which are still 0 here.
        instance = new ImageLoaderManager();
    }

    /**
     * Pixel sizes read once from dimension resources when the class loads;
     * ScaleToFitDisplayListener sizes views with size100, size150 and size200.
     */
    static int size80 = CommonUtils.getDimensionPixels(R.dimen.lcf_80dp);
    static int size100 = CommonUtils.getDimensionPixels(R.dimen.lcf_100dp);
    static int size150 = CommonUtils.getDimensionPixels(R.dimen.lcf_150dp);
    static int size200 = CommonUtils.getDimensionPixels(R.dimen.lcf_200dp);

    private ImageLoader imageLoader;
    /**
     * Pauses loading while a list scrolls and while it flings (both flags true); it only acts once
     * set as a list's scroll listener, which getEngine allows.
     */
    com.nostra13.universalimageloader.core.listener.PauseOnScrollListener engine;
    private DisplayImageOptions defaultOptions;


    private ImageLoaderManager() {
        init();
    }

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    /**
     * Blocks the calling thread until the image is loaded and decoded, using the default options.
     */
    public static Bitmap loadBitmap(String url) {
        return getInstance().getImageLoader().loadImageSync(url, getInstance().getDefaultOptions());
    }

    public static void display(String url, ImageView imageView) {
        getInstance().getImageLoader().displayImage(url, imageView, getInstance().getDefaultOptions());
    }


    /**
     * One drawable for loading, empty URI and failure; the null displayer leaves the bitmap
     * unrounded.
     */
    public static void display(String url, ImageView imageView, int imageRes) {
        DisplayImageOptions options = getInstance().buildOptions(imageRes, imageRes, imageRes, null);
        getInstance().getImageLoader().displayImage(url, imageView, options);
    }

    /**
     * The wrapper calls displayListener before resizing the view, and the resize casts to
     * RelativeLayout.LayoutParams, so the view must sit in a RelativeLayout.
     */
    public static void displayWithCallbacks(String url, ImageView imageView, int circleRadius, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener, com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener displayListener) {
        ScaleToFitDisplayListener display = new ScaleToFitDisplayListener(displayListener);
        // Four ints select the circleRadius overload, which wraps the radius in a com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.
        DisplayImageOptions options = getInstance().buildOptions(circleRadius, R.drawable.image_loading, R.drawable.image_no, R.drawable.image_error);

        getInstance().getImageLoader().displayImage(url, imageView, options, display, progressListener);
    }

    /**
     * Default options without rounding; displayListener may be null.
     */
    public static void displayWithCallbacks(String url, ImageView imageView, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener, com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener displayListener) {
        ForwardingDisplayListener display = new ForwardingDisplayListener(displayListener);

        getInstance().getImageLoader().displayImage(url, imageView, getInstance().getDefaultOptions(), display, progressListener);
    }

    /**
     * Rounded display with the three status drawables, without callbacks.
     */
    public static void displayPlaceholder(String url, ImageView imageView, int circleRadius) {
        DisplayImageOptions options = getInstance().buildOptions(circleRadius, R.drawable.image_loading, R.drawable.image_no, R.drawable.image_error);

        getInstance().getImageLoader().displayImage(url, imageView, options);
    }

    /**
     * Rounding only: passing 0 for each resource makes the builder skip all three placeholders.
     */
    public DisplayImageOptions buildOptions(int circleRadius) {
        return buildOptions(0, 0, 0, new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(circleRadius));
    }

    public DisplayImageOptions buildOptions(int circleRadius, int imageLoadingRes, int imageEmptyRes, int imageErrorRes) {
        return buildOptions(imageLoadingRes, imageEmptyRes, imageErrorRes, new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(circleRadius));
    }

    /**
     * A resource id of 0 means no drawable for that state. Every options set made in this class
     * comes through here, so each one caches in memory, waits 100 ms before loading, clears the
     * view first, follows EXIF orientation and skips the disk cache.
     */
    public DisplayImageOptions buildOptions(int imageLoadingRes, int imageEmptyRes, int imageErrorRes, com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer displayer) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (imageLoadingRes != 0) {
            builder.showImageOnLoading(imageLoadingRes);
        }
        if (imageEmptyRes != 0) {
            builder.showImageForEmptyUri(imageEmptyRes);
        }
        if (imageErrorRes != 0) {
            builder.showImageOnFail(imageErrorRes);
        }

        builder.cacheInMemory(true);
        builder.delayBeforeLoading(100);
        builder.resetViewBeforeLoading(true);
        builder.considerExifParams(true);
        builder.cacheOnDisk(false);

        if (displayer != null) {
            builder.displayer(displayer);
        }

        return builder.build();
    }

    /**
     * Images saved to disk are limited to 480 by 800 with no extra processor. 20971520 bytes is 20
     * * 1024 * 1024, the 20 MB LRU memory cache. The disk cache holds up to 100 * 1024 * 1024
     * bytes or 200 files.
     */
    public com.nostra13.universalimageloader.core.ImageLoaderConfiguration buildConfig(Context context) {
        return new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .diskCacheExtraOptions(480, 800, null)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(20971520))
                .memoryCacheSize(20971520)
                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileCount(200)
                .writeDebugLogs()
                .build();
    }

    public void init() {
        imageLoader = ImageLoader.getInstance();
        // The library ignores this configuration if another class has already initialized the
        // shared loader.
        imageLoader.init(buildConfig(MyApplication.getInstance()));
        engine = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, true, true);
    }

    public DisplayImageOptions getDefaultOptions() {
        // Built on first call and reused afterwards; the null displayer means default images are
        // not rounded.
        if (defaultOptions == null) {
            defaultOptions = buildOptions(R.drawable.image_loading, R.drawable.image_no, R.drawable.image_error, null);
        }
        return defaultOptions;
    }

    public com.nostra13.universalimageloader.core.listener.PauseOnScrollListener getEngine() {
        return engine;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
