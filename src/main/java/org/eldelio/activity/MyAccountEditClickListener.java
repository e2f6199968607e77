/*
 * Opens the user-info editing screen, passing the account's url_path under the "url" bundle key,
 * then finishes the account screen.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.eldelio.R;

class MyAccountEditClickListener implements View.OnClickListener {
	final MyAccountActivity activity;

	MyAccountEditClickListener(MyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, userInfosetActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", activity.url_path);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 4000);
		activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		// Finishing after the start and the transition removes the account screen, so leaving the
		// editor does not come back to it.
		activity.finish();
	}
}
