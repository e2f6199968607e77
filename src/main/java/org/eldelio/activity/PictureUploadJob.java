/*
 * Uploads the picture at newPicturePath through the shared ImageUploader to the picture endpoint,
 * then sends empty message 196658 to the activity's uiHandler once the upload call returns.
 */
package org.eldelio.activity;

import android.os.Message;

import org.eldelio.util.ImageUploader;

import java.io.File;

class PictureUploadJob implements Runnable {
    PictureUploadJob(userInfosetActivity host, String newPicturePath) {
        this.host = host;
        this.newPicturePath = newPicturePath;
    }
    final userInfosetActivity host;
    private final String newPicturePath;

    @Override
    public void run() {
        File file = new File(newPicturePath);
        ImageUploader.getInstance().upload(file, "ami/picture_upload");
        Message.obtain().what = 196658;
        host.uiHandler.sendEmptyMessage(196658);
    }
}
