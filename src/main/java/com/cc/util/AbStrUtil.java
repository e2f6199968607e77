package com.cc.util;

public class AbStrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Pads each part of "y-M-d[ H:m[:s]]" to two digits, e.g. "1990-1-5" to "1990-01-05". */
    public static String dateTimeFormat(String dateTime) {
        if (isEmpty(dateTime)) {
            return dateTime;
        }
        String[] dt = dateTime.trim().split("\\s+");
        StringBuilder sb = new StringBuilder(pad(dt[0], "-"));
        if (dt.length > 1) {
            sb.append(' ').append(pad(dt[1], ":"));
        }
        return sb.toString();
    }

    private static String pad(String s, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String p : s.split(sep)) {
            if (sb.length() > 0) {
                sb.append(sep);
            }
            sb.append(p.length() == 1 ? "0" + p : p);
        }
        return sb.toString();
    }
}
