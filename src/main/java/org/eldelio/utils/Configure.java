/*
 * Records the screen width in pixels from the activity's default display, for code that reads it
 * after init.
 */
package org.eldelio.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Screen size, filled by init. */
public class Configure {
    /**
     * Stays 0 until init has been called.
     */
    public static int screenWidth;

    public static void init(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }
}
