/*
 * Handles the first page of a waterfall image search for DictionaryfallActivity. A success parses
 * the JSON page into HttpResult items appended to photos, rebuilds the InfoListAdapter over that
 * list and updates the paging fields. A failure swaps the list for the refresh layout and shows a
 * no-network toast. The progress dialog is cancelled in both onFailure and onFinish.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.InfoListAdapter;
import org.eldelio.model.HttpResult;

class DictionaryfallSearchResponseListener extends AbStringHttpResponseListener {

    final DictionaryfallActivity activity;
    /**
     * Compared on success with the returned tp value to decide whether pageIndex is updated.
     */
    private final String requestType;

    DictionaryfallSearchResponseListener(DictionaryfallActivity dictionaryfallactivity, String s) {
        activity = dictionaryfallactivity;
        requestType = s;
    }

	public void onFailure(int statusCode, String content, Throwable error) {
	    activity.progressDialog.cancel();
	    activity.refreshLayout.setVisibility(View.VISIBLE);
	    activity.listView.setVisibility(View.GONE);
	    Toast.makeText(activity.context, R.string.nointernet, 0).show();
	}

public void onFinish() {
    activity.progressDialog.cancel();
}

public void onStart() {
}

public void onSuccess(int statusCode, String content) {
	activity.refreshLayout.setVisibility(View.GONE);
	activity.listView.setVisibility(View.VISIBLE);
    if (content != null) {
        try {
            JSONObject jsonobject;
            JSONArray jsonarray;
            jsonobject = new JSONObject(content);
            activity.totalPages = jsonobject.getString("tp");
            // The response's total field feeds pageSize, while pagesize is kept as the string
            // pageLabel; PullRefreshResponseListener later compares a fresh total against this
            // pageSize.
            activity.pageSize = Integer.parseInt(jsonobject.getString("total"));
            activity.pageLabel = jsonobject.getString("pagesize");
            jsonarray = jsonobject.getJSONArray("result");
            for (int i = 0; i < jsonarray.length(); i++) {
      			JSONObject jsonobject1 = jsonarray.getJSONObject(i);
      			HttpResult httpresult = new HttpResult();
      			// Missing or JSON-null fields are stored as empty strings rather than null for
      			// these four properties.
      			httpresult.setImage(jsonobject1.isNull("image")?"":jsonobject1.getString("image"));
      			httpresult.setSpell(jsonobject1.isNull("spell")?"":jsonobject1.getString("spell"));
      			httpresult.setWidth(jsonobject1.isNull("width")?"":jsonobject1.getString("width"));
      			httpresult.setHeight(jsonobject1.isNull("height")?"":jsonobject1.getString("height"));
      			activity.photos.add(httpresult);
    		}
            activity.adapter = new InfoListAdapter(activity.photos, activity.context);
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
            // When requestType matches tp, pageIndex becomes the smaller of pageLabel and the
            // number of items received. For example, pagesize "20" with 12 results gives 12, and
            // with 30 results gives 20.
            if (requestType.equals(activity.totalPages)) {
                if (Integer.parseInt(activity.pageLabel) > jsonarray.length()) {
                    activity.pageIndex = jsonarray.length();
                } else {
                    activity.pageIndex = Integer.parseInt(activity.pageLabel);
                }
            }
        }
        catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
}
