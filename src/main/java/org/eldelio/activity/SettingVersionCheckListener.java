/*
 * Handles the version-check response for SettingActivity. The first element of the returned array
 * supplies code and name, stored as pendingUrl and pendingTitle, and SettingUpdateThread is then
 * started to pass them to AppRegistrar.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SettingVersionCheckListener extends AbStringHttpResponseListener {

    final SettingActivity activity;

    SettingVersionCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            // An empty array or a missing field throws JSONException, which is handled like a
            // network failure: a toast appears and the dialog is dismissed.
            JSONArray jsonArray = new JSONArray(content);
            JSONObject obj = jsonArray.getJSONObject(0);
            activity.pendingUrl = obj.getString("code");
            activity.pendingTitle = obj.getString("name");
            new SettingUpdateThread(this).start();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络异常,无法检查更新", Toast.LENGTH_SHORT)
                    .show();
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(activity, "网络异常,无法检查更新", Toast.LENGTH_SHORT)
                .show();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

}
