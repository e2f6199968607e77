// Stand-in for a log helper library's LogUtil.
package com.lib.util.log;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
