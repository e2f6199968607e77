/*
 * Returns the path of the chat photo folder on external storage, making it if needed, or null when
 * Common.isExistSdCard reports no card.
 */
package org.eldelio.utils;

import android.os.Environment;

import java.io.File;

public class FilesUtil {
    /** Folder for photos taken in the chat, or null without external storage. */
    public static String getImageDownFullDir() {
        if (!Common.isExistSdCard()) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "lcf/images");
        dir.mkdirs();
        return dir.getPath();
    }
}
