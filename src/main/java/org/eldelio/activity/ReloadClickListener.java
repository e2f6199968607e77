/*
 * The click is handled only by calling the activity's clearInput.
 */
package org.eldelio.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final ShakeZixunActivity activity;

	ReloadClickListener(ShakeZixunActivity outerinstance) {
		this.activity = outerinstance;
	}

	@Override
	public void onClick(View v) {
		activity.clearInput();
	}
}
