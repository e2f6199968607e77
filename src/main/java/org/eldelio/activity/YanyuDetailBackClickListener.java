/*
 * Closes YanyuDetailActivity when clicked and plays right_back as its exit, with no enter
 * animation (0) for the screen underneath.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class YanyuDetailBackClickListener implements View.OnClickListener {
	final YanyuDetailActivity activity;

	YanyuDetailBackClickListener(YanyuDetailActivity yanyuDetailActivity) {
		this.activity = yanyuDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.right_back);
	}
}
