/*
 * Handles the login request's response for LoginActivity. A body of exactly "0" means login
 * failed, and any other body is parsed as a user JSON object whose fields are copied onto the
 * activity and then saved through its preference editor. After the commit it calls onLoginSuccess,
 * broadcasts the login update action and finishes the activity. The progress dialog from onStart
 * is cancelled on success and on network failure.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;

/**
 * the listener of login responding from {@link LoginActivity}.
 */
class LoginResponseListener extends AbStringHttpResponseListener {

    final LoginActivity activity;

    LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.progressDialog.cancel();
        Log.i("999", "content" + content);
        if (!content.equals("0")) {
            Log.e("success", content);
            try {
                // username, avatar, id and signature are required, and a missing one aborts with a
                // failure toast before anything is saved. location uses optString, so its absence
                // gives an empty string.
                JSONObject object = new JSONObject(content);
                activity.username = object.getString("username");
                activity.avatar = object.getString("avatar");
                activity.userId = object.getString("id");
                activity.signature = object.getString("signature");
                activity.background = "http://media.example" + object.getString("bg");
                activity.location = object.optString("location");
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity.context, "登录失败", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // Preferences are written only after every field has parsed. isLogin and autoLogin are
            // set true, and the text of LoginActivity's static input fields is stored with the
            // profile fields.
            activity.editor.putBoolean("isLogin", true);
            activity.editor.putBoolean("autoLogin", true);
            activity.editor.putString("id", activity.userId);
            activity.editor.putString("nicheng", activity.username);
            activity.editor.putString("head", activity.avatar);
            activity.editor.putString("name", LoginActivity.emailInput.getText().toString());
            activity.editor.putString("pwd", LoginActivity.passwordInput.getText().toString());
            activity.editor.putString("QM", activity.signature);
            activity.editor.putString("background", activity.background);
            activity.editor.putString("location", activity.location);
            activity.editor.commit();
            Toast.makeText(activity.context, "登录成功", Toast.LENGTH_SHORT)
                    .show();
            activity.onLoginSuccess();
            // The action string and the current extra must match what receivers of this broadcast
            // filter on.
            Intent timeintent = new Intent("org.eldelio.action.login.UPDATE_ACTION");
            timeintent.putExtra("current", "good");
            activity.sendBroadcast(timeintent);    //使用sendBroadcast(Intent intent)即可发送广播。
            activity.finish();
        } else {
            Toast.makeText(activity.context, "登录失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(activity.context,
                R.string.nointernet, Toast.LENGTH_LONG).show();
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
    }

}
