/*
 * Back-button handler that closes the register screen and plays the right_back exit animation,
 * with no enter animation.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class RegisterBackClickListener implements View.OnClickListener {
	RegisterBackClickListener(RegisterActivity activity) {
	    this.activity = activity;
	  }

	  final RegisterActivity activity;

	  public void onClick(View v) {
	    activity.finish();
	    activity.overridePendingTransition(0, R.anim.right_back);
	  }
}
