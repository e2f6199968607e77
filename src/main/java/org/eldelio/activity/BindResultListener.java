/*
 * Handles the server's reply to an account-binding request, reaching the screen only through
 * submitListener.activity for its dialog, context, preferences editor and finish(). onStart shows
 * the loading dialog, and both outcomes cancel it. A failure shows a toast and closes the screen.
 * A successful body is either one of three error codes, shown as long toasts while the screen
 * stays open, or a user record in JSON. That record's fields are saved to preferences, then a
 * login-update broadcast is sent and the screen closes.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class BindResultListener extends AbStringHttpResponseListener {
    final BindSubmitListener submitListener;

    BindResultListener(BindSubmitListener submitListener) {
        super();
        this.submitListener = submitListener;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        if (submitListener.activity.loadingDialog != null) {
            submitListener.activity.loadingDialog.cancel();
        }
        // Duration 0 is Toast.LENGTH_SHORT; the toasts in onSuccess pass 1, which is LENGTH_LONG.
        Toast.makeText(submitListener.activity.context, "绑定失败", 0).show();
        submitListener.activity.finish();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        submitListener.activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        String userId;
        submitListener.activity.loadingDialog.cancel();
        // The server answers "2", "1" or "0" for errors, otherwise the user as JSON.
        if (!content.equals("")) {
            if (content.equals("2")) {
                Toast.makeText(submitListener.activity.context, "该账号不存在", 1).show();
            } else if (content.equals("1")) {
                Toast.makeText(submitListener.activity.context, "该账号已绑定社交账号", 1).show();
            } else if (content.equals("0")) {
                Toast.makeText(submitListener.activity.context, "邮箱或密码错误", 1).show();
            } else {
                Toast.makeText(submitListener.activity.context, "用户已经绑定成功", 1).show();
                try {
                    // Each getString below needs its key. A missing id, username, avatar,
                    // signature, bg or email throws JSONException, which only prints a trace. In
                    // that case nothing is committed and the screen stays open, although the
                    // "bound" toast has already appeared.
                    JSONObject json = new JSONObject(content);
                    userId = json.getString("id");
                    String nicheng = json.getString("username");
                    String path = json.getString("avatar");
                    String QM = json.getString("signature");
                    // The stored background is the bg path appended to a fixed host prefix, so
                    // "/img/a.png" is saved with that prefix in front.
                    String background = "http://app.example" + json.getString("bg");
                    submitListener.activity.editor.putBoolean("isLogin", true);
                    submitListener.activity.editor.putBoolean("autoLogin", true);
                    submitListener.activity.editor.putString("id", userId);
                    submitListener.activity.editor.putString("nicheng", nicheng);
                    submitListener.activity.editor.putString("name", json.getString("email"));
                    submitListener.activity.editor.putString("head", path);
                    submitListener.activity.editor.putBoolean("isRemember", false);
                    submitListener.activity.editor.putString("QM", QM);
                    submitListener.activity.editor.putString("background", background);
                    // The puts are held by the editor until commit, which writes synchronously, so
                    // the login values are stored before the broadcast below is sent.
                    submitListener.activity.editor.commit();
                    Toast.makeText(submitListener.activity.context, "微信登录成功", 1).show();
                    Intent intent = new Intent("org.eldelio.action.login.UPDATE_ACTION");
                    intent.putExtra("current", "good");
                    submitListener.activity.sendBroadcast(intent);
                    submitListener.activity.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty body matches none of the codes and is reported as an unknown error; the
            // screen stays open.
            Toast.makeText(submitListener.activity.context, "未知错误", 1).show();
        }
    }
}
