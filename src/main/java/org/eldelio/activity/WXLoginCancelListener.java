/*
 * Handler for the exit dialog's negative button. It does nothing itself, so the dialog closes and
 * the login screen stays open.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

class WXLoginCancelListener implements DialogInterface.OnClickListener{
final WXLoginExitClickListener exitClickListener;
	WXLoginCancelListener(WXLoginExitClickListener exitClickListener){
		this.exitClickListener=exitClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
