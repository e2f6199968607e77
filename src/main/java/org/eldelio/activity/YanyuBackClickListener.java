/*
 * Closes YanyuActivity on click, then sets the exit transition: no enter animation for the screen
 * below and right_back for the closing one.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class YanyuBackClickListener implements View.OnClickListener {
	final YanyuActivity activity;

	YanyuBackClickListener(YanyuActivity yanyuActivity) {
		this.activity = yanyuActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.right_back);
	}
}
