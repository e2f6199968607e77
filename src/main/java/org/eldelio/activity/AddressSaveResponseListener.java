/*
 * Handles the reply to the address save. The activity's loading dialog shows on start and is
 * cancelled on failure or on any reply, and only a body of exactly "1" counts as success and
 * reloads account info.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class AddressSaveResponseListener extends AbStringHttpResponseListener {

   final AddressSaveClickListener owner;

   AddressSaveResponseListener(AddressSaveClickListener listener) {
      this.owner = listener;
   }

   @Override
   public void onFailure(int statusCode, String content, Throwable error) {
      Toast.makeText(owner.owner, R.string.nointernet, Toast.LENGTH_LONG).show();
      owner.owner.loadingDialog.cancel();
   }

   @Override
   public void onFinish() {
   }

   @Override
   public void onStart() {
      owner.owner.loadingDialog.show();
   }

   @Override
   public void onSuccess(int statusCode, String content) {
      owner.owner.loadingDialog.cancel();
      // Any other body, an empty one included, shows the failure toast.
      if (content.equals("1")) {
         Toast.makeText(owner.owner, "提交成功", Toast.LENGTH_LONG).show();
         owner.owner.loadAccountInfo();
      } else {
         Toast.makeText(owner.owner, "提交失败", Toast.LENGTH_LONG).show();
      }
   }
}
