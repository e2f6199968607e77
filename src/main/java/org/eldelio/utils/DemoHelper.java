/*
 * Keeps one lazily created DemoHelper holding the application context. init stores that context on
 * the first call and ignores later calls.
 */
package org.eldelio.utils;

import android.content.Context;

/** Holder of the chat SDK set-up made once from MyApplication. */
public class DemoHelper {
    private static DemoHelper instance;
    private Context appContext;

    /**
     * Synchronized so that two threads calling it first cannot each create an instance.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
