/*
 * Saves the activity's settings whenever the watched compound button changes, ignoring which
 * button fired and its new checked state.
 */
package org.eldelio.activity;

import android.widget.CompoundButton;

class MessageAlertCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MessageAlertActivity activity;

	MessageAlertCheckedListener(MessageAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.saveSettings();
	}
}
