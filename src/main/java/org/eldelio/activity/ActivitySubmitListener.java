/*
 * Handles the server reply to a form sent from userInfosetActivity. It shows the activity's
 * loading dialog when the request starts and cancels it on success or failure. Account info is
 * reloaded only when the body is exactly "1".
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class ActivitySubmitListener extends AbStringHttpResponseListener {
	final userInfosetActivity activity;

	ActivitySubmitListener(
			final userInfosetActivity userInfosetActivity) {
		activity = userInfosetActivity;
	}

	@Override
	public void onFailure(int arg0, String arg1, Throwable arg2) {
		Toast.makeText(activity, R.string.nointernet,
				Toast.LENGTH_LONG).show();
		activity.loadingDialog.cancel();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(int arg0, String arg1) {
		activity.loadingDialog.cancel();
		// Any other body, including an empty one, counts as a failed submission, shows the failure
		// toast and triggers no reload.
		if (arg1.equals("1")) {
			Toast.makeText(activity, "提交成功",
					Toast.LENGTH_LONG).show();
			activity.loadAccountInfo();
		} else {
			Toast.makeText(activity, "提交失败", Toast.LENGTH_LONG)
					.show();
		}
	}
}
