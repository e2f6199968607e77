/*
 * Retry button handler. With a network available, it reruns checkVersion and hides the refresh
 * button. Otherwise it shows the no-internet toast and leaves the button in place.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.util.AbAppUtil;

import org.eldelio.R;

class WelcomeRetryClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeRetryClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AbAppUtil.isNetworkAvailable(activity)) {
			activity.checkVersion();
			activity.refreshButton.setVisibility(View.GONE);
		} else {
			Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_LONG)
					.show();
		}
	}
}
