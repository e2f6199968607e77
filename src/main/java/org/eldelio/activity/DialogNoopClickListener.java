/*
 * Dialog button listener whose click does nothing, so pressing that button only gets the dialog's
 * own default handling.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class DialogNoopClickListener implements DialogInterface.OnClickListener {
  DialogNoopClickListener(BindLogoutClickListener bindLogoutClickListener) {
	  this.owner = bindLogoutClickListener;
  }

  final BindLogoutClickListener owner;

  public void onClick(DialogInterface dialog, int which) {
  }
}
