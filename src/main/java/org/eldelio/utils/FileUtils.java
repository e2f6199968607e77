/*
 * Finds or creates the app's cache folder on external storage, and empties folder trees.
 * getCacheFolder reports a missing card or a failed mkdirs as FileNotFoundException. deleteFile2
 * recurses depth-first, so each subfolder is emptied before its own delete is tried.
 */
package org.eldelio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

public class FileUtils {
    public FileUtils(Context context) {
    }

    /** The app's folder for recordings and pictures about to be sent, made if missing. */
    public static File getCacheFolder() throws FileNotFoundException {
        if (!Common.isExistSdCard()) {
            throw new FileNotFoundException("no external storage");
        }
        File folder = new File(Environment.getExternalStorageDirectory(), "lcf/cache");
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new FileNotFoundException(folder.getPath());
        }
        return folder;
    }

    /** Deletes what the folder holds (the folder stays). */
    public void deleteFile2(Context context, File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are cleared first because File.delete fails on a non-empty folder.
                deleteFile2(context, child);
            }
            child.delete();
        }
    }
}
