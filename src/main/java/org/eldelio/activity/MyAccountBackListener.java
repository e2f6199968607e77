/*
 * Back handler for the account screen: finishes the activity and uses the slide-back animation as
 * the exit transition, with no enter animation.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class MyAccountBackListener implements View.OnClickListener {
	final MyAccountActivity activity;

	MyAccountBackListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.right_back);
	}
}
