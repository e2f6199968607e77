/*
 * Empties ImageUploader2.response, runs postImage, and stores the value response has when
 * postImage returns as result. Both fields are static, so every caller shares them.
 */
package org.eldelio.utils;

import java.io.File;

import org.eldelio.util.ImageUploader2;

/** Uploads a background picture (multipart field "img") to a path of the app server. The reply is left in result. */
public class MyUploadbg {
    public static String result = "";
    private static final MyUploadbg instance = new MyUploadbg();

    public static MyUploadbg getInstance() {
        return instance;
    }

    public void uploadOne(File file, String path) {
        ImageUploader2.response = "";
        ImageUploader2.getInstance().postImage(file, path);
        result = ImageUploader2.response;
    }
}
