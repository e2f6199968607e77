/*
 * Fills Ecoute2Activity's playlistItems from a JSON array of background pictures, wrapping each
 * element's picture string in a Payload, and reports failures with a long toast.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Payload;

class BackgroundResponseListener extends AbStringHttpResponseListener {

    final Ecoute2Activity activity;

    BackgroundResponseListener(Ecoute2Activity ecoute2activity) {
        activity = ecoute2activity;
    }

public void onFailure(int i, String s, Throwable throwable) {
    // Failure clears imageUrl and turns randomOrder off; success turns randomOrder on, so the flag
    // reflects whether the last request succeeded.
    activity.imageUrl = "";
    activity.randomOrder = false;
    Toast.makeText(activity, "背景加载失败", Toast.LENGTH_LONG).show();
}

public void onFinish() {
}

public void onStart() {
}

public void onSuccess(int i, String s) {
    // Set before parsing, so it stays true even when the JSON is malformed; items parsed before an
    // error remain in playlistItems.
    activity.randomOrder = true;
    try {
        JSONArray jsonarray = new JSONArray(s);
        for(int j = 0; j < jsonarray.length(); j++) {
            JSONObject jsonobject = jsonarray.getJSONObject(j);
            Payload payload = new Payload();
            payload.setData(jsonobject.getString("picture"));
            activity.playlistItems.add(payload);
        }

    }
    catch(JSONException jsonexception) {
        jsonexception.printStackTrace();
    }
}
}
