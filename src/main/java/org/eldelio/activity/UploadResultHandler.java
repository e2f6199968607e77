/*
 * Receives upload-finished messages on the activity's handler and reads the shared
 * ImageUploader.uploadResult text. Code 3020 leads to an avatar update, and code 196658 to saving
 * the returned picture text. Both cases reset the shared result and cancel the upload dialog
 * before acting.
 */
package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.eldelio.util.ImageUploader;

class UploadResultHandler extends Handler {

   final userInfosetActivity owner;

   UploadResultHandler(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
         case 3020:
            // the reply follows the "0" an earlier upload left; nothing or "0" is a failed upload
            String reply = ImageUploader.uploadResult.replaceFirst("^0", "");
            // Only one leading zero is stripped above, so "0abc" gives "abc" but "00" gives "0"
            // and fails. Resetting at once keeps this reply from being read again by the next
            // message.
            ImageUploader.uploadResult = "0";
            owner.uploadDialog.cancel();
            if (!reply.equals("") && !reply.equals("0")) {
               Toast.makeText(owner, "头像上传成功", Toast.LENGTH_LONG)
                     .show();
               owner.loadingDialog.show();
               // The avatar request sends pickedName, not the reply text.
               owner.uploadAvatar(owner.userPrefs.getString("id", ""), owner.pickedName);
            } else {
               Toast.makeText(owner, "头像上传失败", Toast.LENGTH_LONG).show();
            }
            break;
         case 196658:
            // sent once the upload has ended: the reply follows the "0" an earlier upload left; nothing, "0" or "9" is a failed upload
            String saved = ImageUploader.uploadResult.replaceFirst("^0", "");
            ImageUploader.uploadResult = "0";
            owner.uploadDialog.cancel();
            if (saved.equals("") || saved.equals("0") || saved.equals("9")) {
               Toast.makeText(owner, "图片上传失败", Toast.LENGTH_LONG).show();
            } else {
               // Here the stripped reply itself goes to savePictures.
               owner.savePictures(owner.userPrefs.getString("id", ""), saved);
            }
            break;
      }
   }
}
