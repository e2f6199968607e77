/*
 * Ignores its dialog button click and leaves the activity's fields alone while the dialog closes.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class WechatCancelListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;

   WechatCancelListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
