/*
 * Back button handler that finishes the detail activity and plays right_back as its exit
 * animation, with no enter animation.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class XingmingDetailBackClickListener implements View.OnClickListener {
	final XingmingDetailActivity activity;

	XingmingDetailBackClickListener(XingmingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.right_back);
	}
}
