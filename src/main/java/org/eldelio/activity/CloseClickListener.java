/*
 * Click handler that closes the comments screen by finishing the activity passed in at
 * construction.
 */
package org.eldelio.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final TaolunCommentsActivity activity;

	CloseClickListener(final TaolunCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
