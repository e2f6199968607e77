/*
 * Back-button handler that closes the recording screen and plays right_back as the exit animation;
 * passing 0 for the enter animation gives the revealed screen no transition of its own.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class Record2BackClickListener implements View.OnClickListener {
	Record2BackClickListener(Record2Activity activity) {
	    this.activity = activity;
	  }

	  final Record2Activity activity;

	  public void onClick(View v) {
	    activity.finish();
	    activity.overridePendingTransition(0, R.anim.right_back);
	  }
}
