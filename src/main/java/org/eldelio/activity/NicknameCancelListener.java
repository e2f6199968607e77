/*
 * Leaves everything unchanged when its dialog button is clicked; the dialog just closes.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class NicknameCancelListener implements DialogInterface.OnClickListener {
   final userInfosetActivity owner;

   NicknameCancelListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
