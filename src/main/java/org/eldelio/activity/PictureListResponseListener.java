/*
 * Loads the user's picture list into the activity's photo grid. The grid is emptied when the
 * request starts and again on success, then refilled from the "picture" array of the JSON reply;
 * on failure the content views are hidden and the refresh button shown.
 */
package org.eldelio.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Picture;

class PictureListResponseListener extends AbStringHttpResponseListener {
    PictureListResponseListener(userInfosetActivity host) {
        this.host = host;
    }

    final userInfosetActivity host;

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(host, R.string.nointernet, Toast.LENGTH_LONG)
                .show();
        host.mainScrollView.setVisibility(View.GONE);
        host.photoGrid.setVisibility(View.GONE);
        host.secondScrollView.setVisibility(View.GONE);
        host.refreshButton.setVisibility(View.VISIBLE);
        host.loadingDialog.cancel();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        host.loadingDialog.show();
        host.photoItems.clear();
        host.photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Clears both flags and the list before parsing, whatever the reply turns out to hold.
        host.refreshEnabled = false;
        host.photoEnabled = false;
        host.photoItems.clear();
        host.photoAdapter.notifyDataSetChanged();
        host.loadingDialog.cancel();
        Log.i("123", "content" + content);
        try {
            JSONObject jobject = new JSONObject(content);
            // optString returns an empty string when "picture" is absent, which skips the loop;
            // otherwise its text is parsed again as a JSON array.
            String str_picture = jobject.optString("picture");
            if (!TextUtils.isEmpty(str_picture)) {

                JSONArray jarray = new JSONArray(str_picture);

                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject o = jarray.getJSONObject(i);
                    // Missing fields become empty strings, and the relative url is joined to the
                    // fixed site address to form the image address.
                    Picture fr = new Picture(o.optString("id"), o.optString("user_id"), "http://learning-site.example/" + o.optString("url"), o.optString("status"), o.optString("time"));
                    host.photoItems.add(fr);
                }
                host.photoAdapter.notifyDataSetChanged();
                // Rebuilds the activity's name list after the adapter update so it matches
                // photoItems.
                host.collectPhotoNames();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
