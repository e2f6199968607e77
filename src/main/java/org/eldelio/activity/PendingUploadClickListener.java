/*
 * On a dialog click, saves the held horoscope for the stored user id through the activity. It then
 * clears the value so a later click does not send the same one again.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class PendingUploadClickListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;

   PendingUploadClickListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      owner.saveHoroscope(owner.userPrefs.getString("id", ""), owner.selectedHoroscope);
      owner.selectedHoroscope = "";
   }
}
