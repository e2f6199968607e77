/*
 * Uploads the chosen avatar file through the shared ImageUploader to the account avatar endpoint,
 * then tells the activity by sending message code 3020 to its uiHandler once the upload call
 * returns.
 */
package org.eldelio.activity;

import android.os.Message;

import org.eldelio.util.ImageUploader;

import java.io.File;

class AvatarUploadTask implements Runnable {
    AvatarUploadTask(userInfosetActivity host, File avatarFile) {
        this.host = host;
        this.avatarFile = avatarFile;
    }

    final userInfosetActivity host;
    private final File avatarFile;

    @Override
    public void run() {
        ImageUploader.getInstance().upload(avatarFile, "account/avatar_upload");
        Message.obtain().what = 3020;
        host.uiHandler.sendEmptyMessage(3020);
    }
}
