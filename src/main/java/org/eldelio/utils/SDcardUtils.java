/*
 * Measures file or folder sizes by a recursive sum, and reports free external storage in whole
 * megabytes.
 */
package org.eldelio.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDcardUtils {

    /** Size of a file or folder in the given unit (1 B, 2 KB, 3 MB, 4 GB), two decimals. */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long bytes = sizeOf(new File(path));
        // sizeType selects the power of 1024. For example, 3,145,728 bytes with sizeType 3 is
        // 3,145,728 / 1024² = 3.0, and rounding to hundredths comes after that.
        double size = bytes / Math.pow(1024, sizeType - 1);
        return Math.round(size * 100) / 100.0;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file or an unreadable path, and that path then counts its
        // own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** Free space on the external storage in MB (0 without it). */
    public static long getSDAvailableSize(Context context) {
        if (!Common.isExistSdCard()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division drops any partial megabyte.
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
