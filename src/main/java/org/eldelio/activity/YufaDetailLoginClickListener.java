/*
 * Routes a click to LoginActivity when userPrefs holds no true isLogin flag, else to
 * userInfosetActivity.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

class YufaDetailLoginClickListener implements View.OnClickListener {
	final YufaDetailActivity activity;

	YufaDetailLoginClickListener(YufaDetailActivity yufaDetailActivity) {
		this.activity = yufaDetailActivity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.userPrefs.getBoolean("isLogin", false)) {
			// Intents are built from activity.context, while startActivity and the otherin/hold
			// transition run on the activity itself.
			activity.startActivity(new Intent(activity.context,
					LoginActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		} else {
			activity.startActivity(new Intent(activity.context,
					userInfosetActivity.class));
			activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
		}
	}
}
