package org.eldelio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.d.a.b.d_2;
import com.d.a.b.f_2;
import com.d.a.b.g_2;

import org.eldelio.R;
import org.eldelio.application.MyApplication;

public class ImageLoaderManager {

    private static ImageLoaderManager instance;

    static {
        // Runs before size80 to size200 are assigned, because static initializers run in textual
        // order. Anything reached from the constructor that read those fields would see 0.
        instance = new ImageLoaderManager();
    }

    /**
     * Pixel sizes read from dimension resources. ScaleToFitDisplayListener sizes views with
     * size100, size150 and size200.
     */
    static int size80 = CommonUtils.getDimensionPixels(R.dimen.lcf_80dp);
    static int size100 = CommonUtils.getDimensionPixels(R.dimen.lcf_100dp);
    static int size150 = CommonUtils.getDimensionPixels(R.dimen.lcf_150dp);
    static int size200 = CommonUtils.getDimensionPixels(R.dimen.lcf_200dp);

    private g_2 imageLoader;
    com.d.a.b.f.c engine;
    private d_2 defaultOptions;


    private ImageLoaderManager() {
        init();
    }

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    public static Bitmap loadBitmap(String url) {
        return getInstance().getImageLoader().a(url, getInstance().getDefaultOptions());
    }

    public static void display(String url, ImageView imageView) {
        getInstance().getImageLoader().a(url, imageView, getInstance().getDefaultOptions());
    }


    public static void display(String url, ImageView imageView, int imageRes) {
        // With null as the last argument, overload resolution picks the displayer version. All
        // three placeholders get imageRes, and no displayer is set.
        d_2 options = getInstance().buildOptions(imageRes, imageRes, imageRes, null);
        getInstance().getImageLoader().a(url, imageView, options);
    }

    public static void displayWithCallbacks(String url, ImageView imageView, int circleRadius, com.d.a.b.f.b progressListener, com.d.a.b.f.d displayListener) {
        ScaleToFitDisplayListener display = new ScaleToFitDisplayListener(displayListener);
        // Four ints select the circleRadius overload, which wraps the radius in a com.d.a.b.c.c.
        d_2 options = getInstance().buildOptions(circleRadius, R.drawable.image_loading, R.drawable.image_no, R.drawable.image_error);

        getInstance().getImageLoader().a(url, imageView, options, display, progressListener);
    }

    public static void displayWithCallbacks(String url, ImageView imageView, com.d.a.b.f.b progressListener, com.d.a.b.f.d displayListener) {
        ForwardingDisplayListener display = new ForwardingDisplayListener(displayListener);

        getInstance().getImageLoader().a(url, imageView, getInstance().getDefaultOptions(), display, progressListener);
    }

    public static void displayPlaceholder(String url, ImageView imageView, int circleRadius) {
        d_2 options = getInstance().buildOptions(circleRadius, R.drawable.image_loading, R.drawable.image_no, R.drawable.image_error);

        getInstance().getImageLoader().a(url, imageView, options);
    }

    /**
     * Passes 0 for all three resources, so these options carry no placeholders, only the radius
     * displayer.
     */
    public d_2 buildOptions(int circleRadius) {
        return buildOptions(0, 0, 0, new com.d.a.b.c.c(circleRadius));
    }

    public d_2 buildOptions(int circleRadius, int imageLoadingRes, int imageEmptyRes, int imageErrorRes) {
        return buildOptions(imageLoadingRes, imageEmptyRes, imageErrorRes, new com.d.a.b.c.c(circleRadius));
    }

    /**
     * A resource id of 0 leaves that placeholder unset. A null displayer leaves the builder's own
     * choice in place.
     */
    public d_2 buildOptions(int imageLoadingRes, int imageEmptyRes, int imageErrorRes, com.d.a.b.c.c displayer) {
        f_2 builder = new f_2();
        if (imageLoadingRes != 0) {
            builder.b(imageLoadingRes);
        }
        if (imageEmptyRes != 0) {
            builder.c(imageEmptyRes);
        }
        if (imageErrorRes != 0) {
            builder.d(imageErrorRes);
        }

        builder.a(true);
        builder.e(100);
        builder.b(true);
        builder.d(true);
        builder.e(false);

        if (displayer != null) {
            builder.a(displayer);
        }

        return builder.d();
    }

    public com.d.a.b.j buildConfig(Context context) {
        // 20971520 = 20 * 1024 * 1024 bytes (20 MB). 100 * 1024 * 1024 = 104857600 bytes (100 MB).
        return new com.d.a.b.l(context)
                .b(480, 800, null)
                .a().a(new com.d.a.a.b.a.f(20971520))
                .c(20971520)
                .f(100 * 1024 * 1024)
                .h(200)
                .b()
                .c();
    }

    public void init() {
        imageLoader = g_2.a();
        imageLoader.a(buildConfig(MyApplication.getInstance()));
        engine = new com.d.a.b.f.c(imageLoader, true, true);
    }

    public d_2 getDefaultOptions() {
        // Built on the first call and then reused. These options have no displayer.
        if (defaultOptions == null) {
            defaultOptions = buildOptions(R.drawable.image_loading, R.drawable.image_no, R.drawable.image_error, null);
        }
        return defaultOptions;
    }

    public com.d.a.b.f.c getEngine() {
        return engine;
    }

    public g_2 getImageLoader() {
        return imageLoader;
    }
}
