/*
 * Reports the free space of one directory in whole megabytes.
 */
package org.eldelio.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class FileSizeUtil {
    /** Free space where downloads go (external storage, else internal), in MB. */
    public static long getAvailableSize(Context context) {
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getPath()
                : context.getFilesDir().getPath();
        // Integer division rounds down, so 1.5 MB free reports 1.
        return new StatFs(path).getAvailableBytes() / (1024 * 1024);
    }
}
