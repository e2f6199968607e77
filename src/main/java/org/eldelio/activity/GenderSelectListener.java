/*
 * Stores the tapped choice's position in the activity's selectedIndex, which the gender save
 * button reads later.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class GenderSelectListener implements DialogInterface.OnClickListener {

   final userInfosetActivity owner;

   GenderSelectListener(userInfosetActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      owner.selectedIndex = which;
   }
}
