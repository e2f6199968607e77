/*
 * Click handler that only finishes the alert activity, with no exit animation and no saving of
 * settings.
 */
package org.eldelio.activity;

import android.view.View;

class MessageAlertFinishListener implements View.OnClickListener {
	final MessageAlertActivity activity;

	MessageAlertFinishListener(MessageAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
