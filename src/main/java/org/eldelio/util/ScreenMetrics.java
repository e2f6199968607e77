package org.eldelio.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen Metrics.
 * 
 */
public class ScreenMetrics {

    /**
     * Read the screen metrics once, if not yet known.
     * 
     * @param activity
     *            Activity.
     */
    public static void initScreenMetrics(Activity activity) {
        // Re-reads the metrics while any field is still 0, so the values are filled on first use
        // and then shared by all callers.
        if (screenDensity == 0 || screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metric);
            screenDensity = metric.density;
            screenHeight = metric.heightPixels;
            screenWidth = metric.widthPixels;
        }
    }

    /**
     * screen height.
     */
    public static int screenHeight = 0;

    /**
     * screen width.
     */
    public static int screenWidth = 0;

    /**
     * screen density.
     */
    public static float screenDensity = 0.0f;

}
