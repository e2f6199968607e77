/*
 * Handles the HTTP response of an update check for a FragmentPage_ME page. A failure, or a body
 * whose first array element is missing or unparsable, shows a short toast and dismisses the page's
 * progress dialog. On success, the page fields are filled and an UpdateApplyThread takes over.
 */
package org.eldelio.fragments;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckListener extends AbStringHttpResponseListener {
	final FragmentPage_ME page;

	UpdateCheckListener(FragmentPage_ME paramCFragmentPage_ME) {
		this.page = paramCFragmentPage_ME;
	}

	public void onFailure(int statusCode, String content, Throwable error) {
		Toast.makeText(page.getActivity(), "网络异常,无法检查更新",
				Toast.LENGTH_SHORT).show();
		page.progressDialog.dismiss();
	}

	public void onFinish() {
	}

	public void onStart() {
	}

	public void onSuccess(int paramInt, String content) {
		try {
			JSONObject entity = new JSONArray(content).getJSONObject(0);
			// Stores the "code" field in versionText and "name" in versionCode; UpdateApplyThread
			// passes both to checkUpdate in that order.
			page.versionText = entity.getString("code");
			page.versionCode = entity.getString("name");
			new UpdateApplyThread(this).start();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(page.getActivity(), "网络异常,无法检查更新",
					Toast.LENGTH_SHORT).show();
			page.progressDialog.dismiss();
		}
	}
}
