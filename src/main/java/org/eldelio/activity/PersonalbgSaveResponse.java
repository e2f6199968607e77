/*
 * Handles the reply to saving the chosen background. A body of "1" stores the full background
 * address in preferences and sets uploadState to "3", which lets the back button leave without
 * asking. Any other body only shows a failure toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class PersonalbgSaveResponse extends AbStringHttpResponseListener {
	final PersonalbgActivity activity;
	private final String backgroundPath;

	PersonalbgSaveResponse(PersonalbgActivity activity,
			String backgroundPath) {
		this.activity = activity;
		this.backgroundPath = backgroundPath;
	}

	@Override
	public void onStart() {
		activity.loadingDialog.show();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The loading dialog opened in onStart is closed here and in onFailure, not in onFinish.
		activity.loadingDialog.dismiss();
		if (content.equals("1")) {
			Toast.makeText(activity, "提交成功", 1).show();
			activity.preferences.edit()
			.putString("background",
					"http://app.example" + backgroundPath)
			.commit();
			activity.uploadState = "3";
		} else {
			Toast.makeText(activity, "提交失败", 1).show();
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_LONG)
		.show();
		activity.loadingDialog.dismiss();
	}
}
