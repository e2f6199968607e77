/*
 * Confirms leaving social login: it closes the dialog, cancels the activity's progress dialog if
 * one exists, then finishes the activity with the right_back exit animation. The activity is
 * reached through the listener that built the dialog.
 */
package org.eldelio.activity;

import android.content.DialogInterface;

import org.eldelio.R;

class WXLoginExitConfirmListener implements DialogInterface.OnClickListener{
	final WXLoginExitClickListener exitClickListener;
		WXLoginExitConfirmListener(WXLoginExitClickListener exitClickListener){
			this.exitClickListener=exitClickListener;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			if(exitClickListener.activity.progressDialog!=null)exitClickListener.activity.progressDialog.cancel();
			exitClickListener.activity.finish();
			exitClickListener.activity.overridePendingTransition(0, R.anim.right_back);
		}
}
