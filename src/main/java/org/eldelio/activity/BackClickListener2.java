/*
 * Back button handler that finishes ShakeZixunActivity and plays right_back as its exit animation,
 * with no enter animation for the screen beneath.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

/**
 * 返回按钮监听
 */
class BackClickListener2 implements View.OnClickListener {
	final ShakeZixunActivity activity;

	BackClickListener2(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.right_back);
	}
}
