/*
 * Ignores its dialog button click; the dialog closes on its own and no activity field is changed.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class GenderCancelListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;

   GenderCancelListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
