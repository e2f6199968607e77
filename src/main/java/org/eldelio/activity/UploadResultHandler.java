package org.eldelio.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
            ImageUploader.uploadResult = "0";
            owner.uploadDialog.cancel();
            if (!reply.equals("") && !reply.equals("0")) {
               Toast.makeText(owner, "头像上传成功", Toast.LENGTH_LONG)
                     .show();
               owner.loadingDialog.show();
               owner.uploadAvatar(owner.userPrefs.getString("id", ""), owner.pickedName);
            } else {
               Toast.makeText(owner, "头像上传失败", Toast.LENGTH_LONG).show();
            }
            break;
         case 196658:
            if (ImageUploader.uploadResult.equals("9")
                  || ImageUploader.uploadResult.equals("")
                  || ImageUploader.uploadResult.equals("0")) {
               if (!ImageUploader.uploadResult.equals("")) {
                  /**
                   * 递归
                   */
                  Message m2 = new Message();
                  m2.what = 196658;
                  m2.obj = msg.obj;
                  owner.uiHandler.sendMessage(m2);
               }
            } else {
               owner.uploadDialog.cancel();
               Log.i("999", "MyUpload.result--9.31>"
                     + ImageUploader.uploadResult);
               if (ImageUploader.uploadResult.startsWith("0")) {
                  ImageUploader.uploadResult = ImageUploader.uploadResult
                        .substring(1);
               }
               owner.savePictures(owner.userPrefs.getString("id", ""), ImageUploader.uploadResult);
               /**
                * 再次初始化图片上传值，默认0
                */
               ImageUploader.uploadResult = "0";
            }
            break;
      }
   }
}
