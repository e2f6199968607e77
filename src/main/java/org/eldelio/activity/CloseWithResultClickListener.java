/*
 * Closes the detail screen with result code 40 and an "ischange" extra, then plays the right_back
 * exit animation.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class CloseWithResultClickListener implements View.OnClickListener {

	final ShengciDetailActivity activity;

	CloseWithResultClickListener(ShengciDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		// The flag is concatenated into the text "true" or "false", so the receiver must read a
		// string extra, not a boolean one.
		intent.putExtra("ischange", "" + this.activity.changed);
		this.activity.setResult(40, intent);
		this.activity.finish();
		this.activity.overridePendingTransition(0, R.anim.right_back);
	}
}
