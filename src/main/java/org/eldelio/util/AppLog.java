package org.eldelio.util;

import android.util.Log;

/**
 * The purpose of this class is to provide a logging facility.
 * 
 */
public class AppLog {

    private static final String TAG = "PLA";

    /**
     * Compile-time false, so every method here is a no-op; set it to true to send output to Logcat
     * under TAG.
     */
    private static final boolean DEBUG = false;

    /**
     * log debug.
     * 
     * @param msg
     *            debug message.
     */
    public static void logDebug(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * log error.
     * 
     * @param msg
     *            error message.
     */
    public static void logError(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    /**
     * log info.
     * 
     * @param msg
     *            information message.
     */
    public static void logInfo(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

}
