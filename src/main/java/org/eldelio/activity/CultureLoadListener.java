/*
 * Handles the first page load for CultureActivity. It shows the progress dialog, parses a JSON
 * page of entries into UserRegion objects in the shared foodItems list, and installs a new
 * InfoAdapter on foodList. Success hides refreshLayout and reveals the list; failure does the
 * reverse and shows a no-network toast. Success also opens the refreshAllowed and loadMoreAllowed
 * gates, which CultureRefreshListener and CultureLoadMoreListener close while their own requests
 * run.
 */
package org.eldelio.activity;

import android.view.View;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.InfoAdapter;
import org.eldelio.model.UserRegion;
import org.eldelio.util.ToastUtil;

/**
 * 文化加载监听
 */
class CultureLoadListener extends AbStringHttpResponseListener {

    final CultureActivity activity;

    CultureLoadListener(CultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Clearing first makes a repeated initial load replace the rows rather than append to
        // them.
        activity.foodItems.clear();
        activity.refreshLayout.setVisibility(View.GONE);
        activity.foodList.setVisibility(View.VISIBLE);

        // Both gates open on any successful response, even if parsing below fails, so refresh and
        // load-more become usable after the first reply.
        activity.refreshAllowed = true;
        activity.loadMoreAllowed = true;

        try {
            if (content != null) {
                JSONObject jsonObject = new JSONObject(content);
                // "tp" is kept as text in pageCountText and "c" holds the entries. A missing "tp"
                // or "c" throws before the adapter is created, leaving foodAdapter as it was.
                activity.pageCountText = jsonObject.getString("tp");
                JSONArray jsonArray = jsonObject.getJSONArray("c");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject0 = jsonArray.getJSONObject(i);
                    UserRegion item = new UserRegion();
                    // Every field is read as a string, with JSON null mapped to "". isNull is also
                    // true for an absent key, so a missing field becomes "" instead of throwing;
                    // width and height stay strings too.
                    item.setId(jsonObject0.isNull("id") ? "" : jsonObject0
                            .getString("id"));
                    item.setPoster(jsonObject0.isNull("poster") ? ""
                            : jsonObject0.getString("poster"));
                    item.setTitle(jsonObject0.isNull("title") ? "" : jsonObject0
                            .getString("title"));
                    item.setStatus(jsonObject0.isNull("status") ? "" : jsonObject0
                            .getString("status"));
                    item.setWidth(jsonObject0.isNull("width") ? "" : jsonObject0
                            .getString("width"));
                    item.setHeight(jsonObject0.isNull("height") ? ""
                            : jsonObject0.getString("height"));
                    activity.foodItems.add(item);
                }
                // foodAdapter is only created here. The load-more and refresh listeners just call
                // notifyDataSetChanged on it, so they rely on this load having succeeded first.
                activity.foodAdapter = new InfoAdapter(activity.foodItems,
                        activity.context);// 第一次加载数据
                activity.foodList.setAdapter(activity.foodAdapter);// 设置Adapter
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        activity.progressDialog.dismiss();
        // On failure refreshLayout is shown in place of the list.
        activity.refreshLayout.setVisibility(View.VISIBLE);
        activity.foodList.setVisibility(View.GONE);
        ToastUtil.show(activity.context, R.string.nointernet);
    }
}
