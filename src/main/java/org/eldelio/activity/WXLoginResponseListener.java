package org.eldelio.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

/**
 * Handles the login reply. A body of "0" means binding failed; any other body is parsed as a JSON
 * user record.
 */
class WXLoginResponseListener extends AbStringHttpResponseListener {
	final WXLogin_Activity activity;

	WXLoginResponseListener(WXLogin_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// nothing
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.progressDialog.cancel();
		// "0" is the failure marker. It is checked before parsing because it is not a JSON object.
		if (!content.equals("0")) {
			try {
				JSONObject jsontest = new JSONObject(content);
				String id = jsontest.getString("id");
				String username = jsontest.getString("username");
				String image = jsontest.getString("avatar");
				String qm = jsontest.getString("signature");
				String bg = "http://app-server.example" + jsontest.getString("bg");

				// Nothing is saved until commit(). A missing key, "email" included, throws before
				// commit() is reached.
				activity.preferencesEditor.putBoolean("isLogin", true);
				activity.preferencesEditor.putBoolean("autoLogin", true);
				activity.preferencesEditor.putString("id", id);
				activity.preferencesEditor.putString("nicheng", username);
				activity.preferencesEditor.putString("name", jsontest.getString("email"));
				activity.preferencesEditor.putString("head", image);
				activity.preferencesEditor.putBoolean("isRemember", false);
				activity.preferencesEditor.putString("QM", qm);
				activity.preferencesEditor.putString("background", bg);

				activity.preferencesEditor.commit();

				Toast.makeText(activity, "微信登录成功", Toast.LENGTH_LONG).show();

				// Receivers of this action learn of the successful login through the "current"
				// extra.
				Intent success = new Intent("org.eldelio.action.login.UPDATE_ACTION");
				success.putExtra("current", "good");
				activity.sendBroadcast(success);

				activity.finish();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, "微信绑定失败", Toast.LENGTH_LONG).show();
		}
	}
}
