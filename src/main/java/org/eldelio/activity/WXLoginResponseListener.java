/*
 * Handles the string reply of the login request: onStart shows the activity's progress dialog, and
 * onFailure and onSuccess cancel it. A reply other than "0" is parsed as a JSON user record,
 * stored through the activity's preferences editor, announced by broadcast, and then the activity
 * finishes. A reply of "0" only shows a failure toast.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

class WXLoginResponseListener extends AbStringHttpResponseListener {
	final WXLogin_Activity activity;

	WXLoginResponseListener(WXLogin_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		if (activity.pd != null) {
			activity.pd.cancel();
		}
		Toast.makeText(activity, R.string.nointernet, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// nothing
	}

	@Override
	public void onStart() {
		activity.pd.show();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.pd.cancel();
		// Any other text, including an empty body, goes to JSON parsing. A malformed body or a
		// missing key only prints the stack trace and leaves the activity open with nothing
		// committed.
		if (!content.equals("0")) {
			try {
				JSONObject jsontest = new JSONObject(content);
				String id = jsontest.getString("id");
				String username = jsontest.getString("username");
				String image = jsontest.getString("avatar");
				String qm = jsontest.getString("signature");
				// The bg path from the reply is appended to a fixed server prefix to form the
				// stored background address.
				String bg = "http://app-server.example" + jsontest.getString("bg");

				// Sets isLogin and autoLogin to true and isRemember to false. username is stored
				// under nicheng and email under name.
				activity.editor.putBoolean("isLogin", true);
				activity.editor.putBoolean("autoLogin", true);
				activity.editor.putString("id", id);
				activity.editor.putString("nicheng", username);
				activity.editor.putString("name", jsontest.getString("email"));
				activity.editor.putString("head", image);
				activity.editor.putBoolean("isRemember", false);
				activity.editor.putString("QM", qm);
				activity.editor.putString("background", bg);

				// Commits before the broadcast, so the keys are written when receivers are
				// notified.
				activity.editor.commit();

				Toast.makeText(activity, "微信登录成功", Toast.LENGTH_LONG).show();

				// Receivers match this action string, and they get the extra current set to good.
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
