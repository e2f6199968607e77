/*
 * Formats and parses chat timestamps in the device's default time zone with a China locale. A new
 * SimpleDateFormat is created per call, so no formatter is shared between threads.
 */
package org.eldelio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Chat times: stored as "yyyy-MM-dd HH:mm:ss", saved as milliseconds, shown short. */
public class TimeUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static String getDate() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    public static long getTimeFromStr(String time) {
        try {
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            // An unparsable string falls back to the current time instead of failing.
            return System.currentTimeMillis();
        }
    }

    /** "HH:mm" for today, "MM-dd HH:mm" this year, else the full date. */
    public static String getMinTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = "yyyy-MM-dd HH:mm";
        // The day check runs only within the same year, because DAY_OF_YEAR repeats every year. A
        // time from yesterday gives MM-dd HH:mm, and one from last year keeps the full pattern.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
