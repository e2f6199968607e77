/*
 * Two static helpers: the status bar height, read from the platform's dimension resource (0 when
 * it is missing), and a double-press check.
 */
package org.eldelio.util;

import android.app.Activity;

public class DensityUtil {
    private static long lastPress;

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when this call comes within two seconds of the previous one. */
    public static boolean isDoublePress() {
        long now = System.currentTimeMillis();
        boolean twice = now - lastPress < 2000;
        // After a double press lastPress is set to 0, so a third quick press starts a new pair.
        // Presses at 0 s and 1.5 s give true, and one at 2.5 s gives false.
        lastPress = twice ? 0 : now;
        return twice;
    }
}
