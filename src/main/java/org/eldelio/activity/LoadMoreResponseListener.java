/*
 * Handles the HTTP response for the next page of results, writing straight into the fields of the
 * DictionaryfallActivity it was built with. onStart clears canLoadMore so a further load waits for
 * this one. On success, the parsed items are appended to photos and the adapter is refreshed. The
 * failure and JSON-error paths both step currentPage back by one and set canLoadMore true again.
 */
package org.eldelio.activity;

import android.util.Log;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.HttpResult;

class LoadMoreResponseListener extends AbStringHttpResponseListener {

    final DictionaryfallActivity activity;

    LoadMoreResponseListener(DictionaryfallActivity dictionaryfallactivity) {
        activity = dictionaryfallactivity;
    }

public void onFailure(int i, String s, Throwable throwable) {
    Toast.makeText(activity.context, R.string.nointernet, 1).show();
    activity.listView.stopLoadMore();
    DictionaryfallActivity fallActivity = activity;
    // Decrements currentPage and mirrors it as a string in pageNumber, so 3 becomes 2 and "2".
    fallActivity.currentPage = fallActivity.currentPage - 1;
    activity.pageNumber = (new StringBuilder(String.valueOf(activity.currentPage))).toString();
    activity.canLoadMore = true;
}

public void onFinish() {
}

public void onStart() {
    activity.canLoadMore = false;
}

public void onSuccess(int i, String s) {
	Log.e("contnet", s);
    try {
        if (s != null) {
            JSONObject jsonobject = new JSONObject(s);
            // If "tp", "pagesize" or "result" is missing, the JSONException path runs before any
            // item is added.
            activity.totalPages = jsonobject.getString("tp");
            activity.pageLabel = jsonobject.getString("pagesize");
            JSONArray jsonarray = jsonobject.getJSONArray("result");
            for (int j = 0; j < jsonarray.length(); j++) {
      			JSONObject jsonobject1 = jsonarray.getJSONObject(j);
      			HttpResult httpresult = new HttpResult();
      			// isNull is true for an absent key or a JSON null, so either case stores an empty
      			// string instead of throwing.
      			httpresult.setImage(jsonobject1.isNull("image")?"":jsonobject1.getString("image"));
      			httpresult.setSpell(jsonobject1.isNull("spell")?"":jsonobject1.getString("spell"));
      			httpresult.setWidth(jsonobject1.isNull("width")?"":jsonobject1.getString("width"));
      			httpresult.setHeight(jsonobject1.isNull("height")?"":jsonobject1.getString("height"));
      			activity.photos.add(httpresult);
    		}
            activity.adapter.notifyDataSetChanged();
            activity.listView.stopLoadMore();
            activity.canLoadMore = true;
        }
        // A null body skips all updates, leaving canLoadMore false from onStart.
        return;
    }
    catch(JSONException jsonexception) {
        jsonexception.printStackTrace();
        activity.listView.stopLoadMore();
        activity.currentPage = activity.currentPage - 1;
        activity.pageNumber = (new StringBuilder(String.valueOf(activity.currentPage))).toString();
        activity.canLoadMore = true;
    }
    return;
}
}
