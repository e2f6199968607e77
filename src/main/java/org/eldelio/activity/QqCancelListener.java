/*
 * Takes no action on its dialog button click; the dialog closes and the activity is untouched.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class QqCancelListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;

   QqCancelListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
