/*
 * Handles a pull-to-refresh of the DictionaryfallActivity waterfall by comparing the server's new
 * total with the stored pageSize. onStart clears canRefresh. Every outcome stops the refresh
 * indicator and sets canRefresh back to true, and a success also notifies the adapter and stamps
 * the refresh time.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.HttpResult;

class PullRefreshResponseListener extends AbStringHttpResponseListener {

    final DictionaryfallActivity activity;

    PullRefreshResponseListener(DictionaryfallActivity dictionaryfallactivity) {
        activity = dictionaryfallactivity;
    }

public void onFailure(int i, String s, Throwable throwable) {
    Toast.makeText(activity.context, R.string.nointernet, 1).show();
    activity.listView.stopRefresh();
    activity.canRefresh = true;
}

public void onFinish() {
}

public void onStart() {
    activity.canRefresh = false;
}

public void onSuccess(int i, String s) {
    if (s != null) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            int j = Integer.parseInt(jsonobject.getString("total"));
            activity.pageLabel = jsonobject.getString("pagesize");
            // Worked cases, with pageLabel "10" and pageSize 20: a total of 20 or less shows an
            // up-to-date toast, and 25 inserts the first 5 results at the front of photos. A total
            // of 35 exceeds one page of new items, so photos is cleared and page 1 is reloaded.
            if (j - activity.pageSize > 0) {
                if (j - activity.pageSize > Integer.parseInt(activity.pageLabel)) {
                    activity.photos.clear();
                    activity.loadPage("1");
                    activity.pageNumber = "1";
                } else {
                    JSONArray jsonarray = jsonobject.getJSONArray("result");
                    for (int k = 0; k < j - activity.pageSize; k++) {
              			JSONObject jsonobject1 = jsonarray.getJSONObject(k);
              			HttpResult httpresult = new HttpResult();
              			httpresult.setImage(jsonobject1.isNull("image")?"":jsonobject1.getString("image"));
              			httpresult.setSpell(jsonobject1.isNull("spell")?"":jsonobject1.getString("spell"));
              			httpresult.setWidth(jsonobject1.isNull("width")?"":jsonobject1.getString("width"));
              			httpresult.setHeight(jsonobject1.isNull("height")?"":jsonobject1.getString("height"));
              			// Inserting at index k keeps the new items in server order ahead of the
              			// older ones.
              			activity.photos.add(k,httpresult);
            		}
                }
                // Updated in both growth branches so the next refresh measures new items from this
                // total.
                activity.pageSize = j;
            } else {
                Toast.makeText(activity.context, "已经是最新内容...", 0).show();
            }
        }
        catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
    activity.adapter.notifyDataSetChanged();
    activity.listView.stopRefresh();
    activity.listView.setRefreshTime((new Date()).toLocaleString());
    activity.canRefresh = true;
}
}
