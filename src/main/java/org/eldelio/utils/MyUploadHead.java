/*
 * Clears FormUploader's static response, calls postFile, then copies whatever response holds on
 * return into the static result. Clearing first keeps an earlier reply from being read as this
 * one's.
 */
package org.eldelio.utils;

import java.io.File;

import org.eldelio.util.FormUploader;

/** Uploads a file under the given field name to a full URL or app-server path. The reply is left in result. */
public class MyUploadHead {
    public static String result = "";
    private static final MyUploadHead instance = new MyUploadHead();

    public static MyUploadHead getInstance() {
        return instance;
    }

    public void uploadOne(File file, String path, String field) {
        FormUploader.response = "";
        FormUploader.getInstance().postFile(file, path, field);
        result = FormUploader.response;
    }
}
