/*
 * Blanks VoiceUploader.response before postVoice and copies it to result afterwards. result
 * therefore shows only what this call left there, or empty if nothing was set.
 */
package org.eldelio.utils;

import java.io.File;

import org.eldelio.util.VoiceUploader;

/** Uploads a recording (multipart field "voix") to a path of the app server. The reply is left in result. */
public class MyUploadMp3 {
    public static String result = "";
    private static final MyUploadMp3 instance = new MyUploadMp3();

    public static MyUploadMp3 getInstance() {
        return instance;
    }

    public void uploadOne(File file, String path) {
        VoiceUploader.response = "";
        VoiceUploader.getInstance().postVoice(file, path);
        result = VoiceUploader.response;
    }
}
