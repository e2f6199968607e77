package com.cc.http;

import java.io.File;

/**
 * Writes the answer body to a file, reporting progress while it is read.
 */
public class AbFileHttpResponseListener extends AbHttpResponseListener {

    private File file;

    public AbFileHttpResponseListener(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void onSuccess(int statusCode, File file) {
    }

    /** Bytes written so far out of totalSize. */
    public void sendProgressMessage(int bytesWritten, int totalSize) {
    }
}
