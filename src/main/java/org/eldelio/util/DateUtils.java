/*
 * Both methods use the fixed pattern with Locale.CHINA and the device's default time zone.
 */
package org.eldelio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Message times: "yyyy-MM-dd HH:mm:ss" text to milliseconds and back. */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static long parseTime(String time) {
        try {
            // Makes a new SimpleDateFormat on each call because one instance cannot be shared
            // across threads. Null or unparsable text gives the current time instead of an error.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis();
        }
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(time));
    }
}
