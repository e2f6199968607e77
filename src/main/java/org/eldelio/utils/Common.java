/*
 * Static helpers, several of which pass straight through to CommonUtils; the rest read display
 * metrics or resources, or format values.
 */
package org.eldelio.utils;

import android.content.Context;

import java.util.List;
import java.util.Locale;

import org.eldelio.application.MyApplication;
import org.eldelio.util.CommonUtils;

public class Common {
    public static boolean isExistSdCard() {
        return CommonUtils.isSdCardMounted();
    }

    public static boolean isEmpty(String s) {
        // Null and whitespace-only text both count as empty.
        return s == null || s.trim().length() == 0;
    }

    public static int dip2px(Context context, float dp) {
        return CommonUtils.dpToPx(context, dp);
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreen(Context context) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, as [width, height].
        return new int[] { m.widthPixels, m.heightPixels };
    }

    /** A dimension resource in pixels. */
    public static int getDemin(int resId) {
        // Uses the application's resources, and the cast drops any fraction.
        return (int) MyApplication.getInstance().getResources().getDimension(resId);
    }

    /** Bytes as kilobytes, e.g. "12.34KB". */
    public static String formatByteToKB2(long bytes) {
        // Locale.US keeps the decimal point a dot, so 1536 bytes give "1.50KB".
        return String.format(Locale.US, "%.2fKB", bytes / 1024f);
    }

    public static boolean isServiceWork(Context context, String serviceName) {
        return CommonUtils.isServiceRunning(context, serviceName);
    }

    /** Adds the src of every img tag in html to urls and returns the first one, or "". */
    public static String replaceImgTagFromHTML(String html, List<String> urls) {
        // Null html is treated as empty text.
        return CommonUtils.extractFirstImageSrc(html == null ? "" : html, urls);
    }
}
