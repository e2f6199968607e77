/*
 * Does nothing when its dialog button is clicked, so the dialog closes and no activity state
 * changes.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class AddressCancelListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;

   AddressCancelListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
