/*
 * Ignores its dialog button click and leaves all activity fields as they are while the dialog
 * closes.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class PhotoCancelListener implements DialogInterface.OnClickListener {
   final userInfosetActivity owner;

   PhotoCancelListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
