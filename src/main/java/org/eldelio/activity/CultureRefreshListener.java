/*
 * Handles a pull-to-refresh request for CultureActivity. On success, foodItems is cleared and
 * refilled from the reply using the same JSON shape as the first load, and the existing
 * foodAdapter is notified. foodList's refresh indicator is then stopped and stamped with the
 * current time. refreshAllowed is cleared in onStart and set again on both success and failure.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.UserRegion;
import org.eldelio.util.ToastUtil;

/**
 * 文化刷新监听
 */
class CultureRefreshListener extends AbStringHttpResponseListener {

    final CultureActivity activity;

    CultureRefreshListener(CultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.refreshAllowed = false;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The old rows are dropped before parsing, so whatever has been added when parsing stops
        // is what the list shows.
        activity.foodItems.clear();
        try {
            if (content != null) {
                JSONObject jsonObject = new JSONObject(content);
                activity.pageCountText = jsonObject.getString("tp");
                JSONArray jsonArray = jsonObject.getJSONArray("c");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject0 = jsonArray.getJSONObject(i);
                    UserRegion item = new UserRegion();
                    item.setId(jsonObject0.isNull("id") ? "" : jsonObject0.getString("id"));
                    item.setPoster(jsonObject0.isNull("poster") ? "" : jsonObject0.getString("poster"));
                    item.setTitle(jsonObject0.isNull("title") ? "" : jsonObject0.getString("title"));
                    item.setStatus(jsonObject0.isNull("status") ? "" : jsonObject0.getString("status"));
                    item.setWidth(jsonObject0.isNull("width") ? "" : jsonObject0.getString("width"));
                    item.setHeight(jsonObject0.isNull("height") ? "" : jsonObject0.getString("height"));
                    activity.foodItems.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached whether or not parsing succeeded, so after any successful response the indicator
        // is stopped and refreshAllowed reopened. It needs foodAdapter from the first load.
        activity.foodAdapter.notifyDataSetChanged();

        activity.foodList.stopRefresh();
        // The stamp is the device's current time, formatted for its locale.
        activity.foodList.setRefreshTime(new Date().toLocaleString());
        activity.refreshAllowed = true;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // On failure foodItems is left untouched, so the previous rows stay visible.
        ToastUtil.show(activity.context, R.string.nointernet);
        activity.foodList.stopRefresh();
        activity.refreshAllowed = true;
    }
}
