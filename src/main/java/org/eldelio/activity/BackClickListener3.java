/*
 * Back-button handler for the list screen that finishes the activity and plays the right_back exit
 * animation with no enter animation.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class BackClickListener3 implements View.OnClickListener {

	final ShengciActivity activity;

	BackClickListener3(ShengciActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.finish();
		this.activity.overridePendingTransition(0, R.anim.right_back);
	}
}
