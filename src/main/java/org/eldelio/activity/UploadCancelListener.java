/*
 * Does nothing when its dialog button is pressed; the dialog dismisses and activity state is
 * unchanged.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;

   UploadCancelListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
