package org.eldelio.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eldelio.application.MyApplication;

public class Common {
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    public static boolean isExistSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreen(Context context) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new int[] { m.widthPixels, m.heightPixels };
    }

    /** A dimension resource in pixels. */
    public static int getDemin(int resId) {
        return (int) MyApplication.getInstance().getResources().getDimension(resId);
    }

    /** Bytes as kilobytes, e.g. "12.34KB". */
    public static String formatByteToKB2(long bytes) {
        return String.format(Locale.US, "%.2fKB", bytes / 1024f);
    }

    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the src of every img tag in html to urls and returns the first one, or "". */
    public static String replaceImgTagFromHTML(String html, List<String> urls) {
        Matcher m = IMG_SRC.matcher(html == null ? "" : html);
        while (m.find()) {
            urls.add(m.group(1));
        }
        return urls.isEmpty() ? "" : urls.get(0);
    }
}
