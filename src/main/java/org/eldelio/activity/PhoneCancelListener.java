/*
 * Does nothing on its dialog button click, so closing the dialog keeps the activity's state as it
 * is.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class PhoneCancelListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;

   PhoneCancelListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
