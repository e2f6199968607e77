package com.cc.util;

import android.os.Environment;

public class AbFileUtil {

    /** Whether external storage is mounted and writable. */
    public static boolean isCanUseSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
