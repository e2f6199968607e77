/*
 * Handles the version-code request on the welcome screen. Failure hides the progress bar, shows a
 * toast and brings back the refresh button. On success, the first JSON object's code and name
 * fields fill updateUrl and downloadUrl, and a WelcomeRegisterThread then sends them on off the
 * main thread.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class WelcomeCodeResponseListener extends AbStringHttpResponseListener {
	final WelcomeActivity activity;

	WelcomeCodeResponseListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		if (activity.progressBar != null) {
			// 8 is View.GONE; onStart uses 0, which is View.VISIBLE.
			activity.progressBar.setVisibility(8);
		}
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_SHORT)
				.show();
		activity.refreshButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onStart() {
		activity.progressBar.setVisibility(0);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.refreshButton.setVisibility(8);

		JSONArray jSONArray = null;
		try {
			jSONArray = new JSONArray(content);
			// Only index 0 is read. An empty array throws JSONException, and the catch restores
			// the refresh button.
			JSONObject jsonObject = jSONArray.getJSONObject(0);
			activity.updateUrl = jsonObject.getString("code");
			activity.downloadUrl = jsonObject.getString("name");

			new WelcomeRegisterThread(this).start();

		} catch (JSONException e) {
			e.printStackTrace();
			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(8);
			}
			activity.refreshButton.setVisibility(View.VISIBLE);
		}
	}
}
