/*
 * Handles the pull-to-refresh request of TikuActivity. Parsed rows are added to activity.items and
 * shown through the existing activity.listAdapter. Every outcome stops the refresh header and sets
 * activity.canRefresh back to true. A failed request hides the list behind the refresh layout and
 * steps the page counter back by one.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Endpoint;
import org.eldelio.util.ToastUtil;

class TikuActivityRefreshListener extends AbStringHttpResponseListener {

    final TikuActivity activity;

    TikuActivityRefreshListener(TikuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // canRefresh stays false until success or failure resets it, which blocks overlapping
        // refreshes. It is also reset when the response fails to parse.
        activity.canRefresh = false;
    }
    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject object = new JSONObject(content);
            // "c" is read as a string and parsed again, so it may arrive either as a JSON array or
            // as a string holding one.
            JSONArray dataArray = new JSONArray(object.getString("c"));
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                activity.selectedItem = new Endpoint();
                activity.selectedItem.b(item.getString("id"));
                activity.selectedItem.c(item.getString("total"));
                activity.selectedItem.d(item.getString("result"));
                activity.selectedItem.a(item.getString("type"));
                // New rows are appended after the current ones, since nothing in this method
                // clears activity.items first.
                activity.items.add(activity.selectedItem);
            }
            activity.listView.setAdapter(activity.listAdapter);
            activity.listAdapter.notifyDataSetChanged();
            activity.listView.stopRefresh();
            // The refresh header shows the device's local date and time of this successful
            // refresh.
            activity.listView.setRefreshTime(new Date().toLocaleString());
            activity.canRefresh = true;
        } catch (JSONException e) {
            e.printStackTrace();
            activity.listView.stopRefresh();
            activity.canRefresh = true;
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        ToastUtil.showToast(activity.context, "加载失败");
        activity.listView.stopRefresh();
        activity.listView.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        // For example, currentPage 2 becomes 1 and currentPageText becomes "1".
        activity.currentPage -= 1;
        activity.currentPageText = new StringBuilder(String.valueOf(activity.currentPage)).toString();
        activity.listView.stopRefresh();
        activity.canRefresh = true;
    }
}
