/*
 * Finishes YufaActivity on click; overridePendingTransition then plays right_back as the exit and
 * no animation as the enter.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class YufaBackClickListener implements View.OnClickListener {
	final YufaActivity activity;

	YufaBackClickListener(YufaActivity yufaActivity) {
		this.activity = yufaActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.right_back);
	}
}
