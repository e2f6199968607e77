/*
 * Fills the TikuActivity list from the first-page response and stores the page count from "tp".
 * onStart shows activity.loadingDialog, and both success and failure cancel it. Success binds a
 * new QuestionListAdapter over activity.items, which the append and refresh listeners later reuse.
 * On failure the list is swapped for the refresh layout.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.QuestionListAdapter;
import org.eldelio.model.Endpoint;
import org.eldelio.util.ToastUtil;

class TikuActivityLoadListener extends AbStringHttpResponseListener {

    final TikuActivity activity;

    TikuActivityLoadListener(TikuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The dialog is cancelled and the list made visible before parsing, so a malformed body
        // leaves the list showing rather than a dialog stuck open.
        activity.loadingDialog.cancel();
        activity.listView.setVisibility(View.VISIBLE);
        try {
            JSONObject object = new JSONObject(content);
            activity.totalPages = object.getString("tp");
            JSONArray dataArray = new JSONArray(object.getString("c"));
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                activity.selectedItem = new Endpoint();
                activity.selectedItem.b(item.getString("id"));
                activity.selectedItem.c(item.getString("total"));
                activity.selectedItem.d(item.getString("result"));
                activity.selectedItem.a(item.getString("type"));
                activity.items.add(activity.selectedItem);
            }
            // A new adapter is created on every successful load over the same activity.items list,
            // so rows from an earlier call remain unless that list was cleared before the request.
            activity.listAdapter = new QuestionListAdapter(activity.items, activity.context);
            activity.listView.setAdapter(activity.listAdapter);
            activity.listAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        ToastUtil.showToast(activity.context, R.string.nointernet);
        activity.listView.setVisibility(View.GONE);
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.loadingDialog.cancel();
    }
}
