/*
 * Manages the upload dialog around a photo submit. The dialog gets a title and shows on start, is
 * cancelled on failure or on any reply, and a body of exactly "1" reloads the photo list.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class PhotoUploadResponseListener extends AbStringHttpResponseListener {

   final userInfosetActivity owner;

   PhotoUploadResponseListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onFailure(int statusCode, String content, Throwable error) {
      Toast.makeText(owner, R.string.nointernet, Toast.LENGTH_LONG).show();
      owner.uploadDialog.cancel();
   }

   @Override
   public void onFinish() {
   }

   @Override
   public void onStart() {
      owner.uploadDialog.setTitle("正在上传图片...");
      owner.uploadDialog.show();
   }

   @Override
   public void onSuccess(int statusCode, String content) {
      owner.uploadDialog.cancel();
      if (content.equals("1")) {
         Toast.makeText(owner, "提交成功", Toast.LENGTH_LONG).show();
         // The list is emptied before loadPhotoList, so the reload starts from an empty list.
         owner.photoItems.clear();
         owner.loadPhotoList();
      } else {
         Toast.makeText(owner, "提交失败", Toast.LENGTH_LONG).show();
      }
   }
}
