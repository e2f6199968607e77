/*
 * Loads a page of food items for FoodActivity. It stores the server's page total, item count and
 * page size, appends rows from array "c" to foodList, and attaches a new InfoGridAdapter. When the
 * page total equals the type string given at construction, it also records how many items this
 * page holds. The progress dialog opens in onStart and closes on failure and on finish.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.InfoGridAdapter;
import org.eldelio.model.HttpResult;

class FoodLoadListener extends AbStringHttpResponseListener {
    final FoodActivity activity;
    /**
     * Compared as a string against the "tp" value to decide whether loadedCount is set for this
     * response.
     */
    private final String type;

    FoodLoadListener(FoodActivity activity, String type) {
        super();
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        activity.progressDialog.dismiss();
        activity.refreshLayout.setVisibility(0);
        activity.listView.setVisibility(8);
        Toast.makeText(activity.context, R.string.nointernet, 0).show();
    }

    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.refreshLayout.setVisibility(8);
        activity.listView.setVisibility(0);
        if (content != null) {
            try {
                JSONObject object = new JSONObject(content);
                activity.totalPagesText = object.getString("tp");
                // "total" and "pagesize" must be numeric strings. A non-number makes
                // Integer.parseInt throw NumberFormatException, which the JSONException handler
                // does not catch.
                activity.pageIndex = Integer.parseInt(object.getString("total"));
                activity.maxPageText = object.getString("pagesize");
                JSONArray list = object.getJSONArray("c");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject info = list.getJSONObject(i);
                    HttpResult avoiceInfo = new HttpResult();
                    // Each food row uses HttpResult fields under other names: id to cookie,
                    // picture to token, title_cn to session, width to message and height to url;
                    // JSON null becomes "".
                    avoiceInfo.setCookie(info.isNull("id") ? "" : info.getString("id"));
                    avoiceInfo.setToken(info.isNull("picture") ? "" : info.getString("picture"));
                    avoiceInfo.setSession(info.isNull("title_cn") ? "" : info.getString("title_cn"));
                    avoiceInfo.setMessage(info.isNull("width") ? "" : info.getString("width"));
                    avoiceInfo.setUrl(info.isNull("height") ? "" : info.getString("height"));
                    activity.foodList.add(avoiceInfo);
                    System.out.println("food  picutre:" + info.optString("picture"));
                }
                activity.adapter = new InfoGridAdapter(activity.foodList, activity.context);
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();
                // loadedCount is left unchanged unless type equals the page total just read.
                if (!this.type.equals(activity.totalPagesText)) {
                    return;
                }
                // On the last page fewer items than the page size may arrive.
                if (Integer.parseInt(activity.maxPageText) > list.length()) {
                    // loadedCount is the smaller of the page size and the items received: with
                    // pagesize "20", 7 items give 7 and 25 items give 20.
                    activity.loadedCount = list.length();
                } else {
                    activity.loadedCount = Integer.parseInt(activity.maxPageText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
