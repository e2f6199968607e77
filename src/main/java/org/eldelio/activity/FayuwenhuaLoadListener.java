/*
 * Performs the first load of the Fayuwenhua grid. On success it replaces activity.items with the
 * rows from array "c", stores the "tp" page total, re-enables refresh and load-more, and attaches
 * a new InfoAdapter. FayuwenhuaRefreshListener and FayuwenhuaLoadMoreListener later call
 * notifyDataSetChanged on that adapter. The loading dialog opens in onStart and is dismissed on
 * both failure and finish. On failure the list is hidden behind the refresh layout.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.InfoAdapter;
import org.eldelio.model.UserRegion;
import org.eldelio.util.ToastUtil;

class FayuwenhuaLoadListener extends AbStringHttpResponseListener {
    final FayuwenhuaActivity activity;

    FayuwenhuaLoadListener(FayuwenhuaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        activity.loadingDialog.dismiss();
        activity.refreshLayout.setVisibility(0);
        activity.listView.setVisibility(8);
        ToastUtil.show(activity.context, R.string.nointernet);
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Items are cleared before any check, so even a null or unparsable body leaves the list
        // empty.
        activity.items.clear();
        activity.refreshLayout.setVisibility(8);
        activity.listView.setVisibility(0);
        // Both flags are set before parsing, so refresh and load-more are allowed again even if
        // the body turns out to be bad.
        activity.canRefresh = true;
        activity.canLoadMore = true;
        try {
            if (content != null) {
                JSONObject object = new JSONObject(content);
                // tp is kept as a string; the load-more code compares against it elsewhere.
                activity.totalPages = object.getString("tp");
                JSONArray list = object.getJSONArray("c");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject info = list.getJSONObject(i);
                    UserRegion up = new UserRegion();
                    // Each JSON key goes into a UserRegion field under an unrelated name: id to
                    // country, poster to city, title to province, status to district, width to
                    // birthday and height to job. A JSON null, or a missing key, becomes "" for
                    // each.
                    up.setCountry(info.isNull("id") ? "" : info.getString("id"));
                    up.setCity(info.isNull("poster") ? "" : info.getString("poster"));
                    up.setProvince(info.isNull("title") ? "" : info.getString("title"));
                    up.setDistrict(info.isNull("status") ? "" : info.getString("status"));
                    up.setBirthday(info.isNull("width") ? "" : info.getString("width"));
                    up.setJob(info.isNull("height") ? "" : info.getString("height"));
                    activity.items.add(up);
                }
                // The adapter is created only when the whole body parses. After a parse error or a
                // null body, pageAdapter keeps whatever value it had before.
                activity.pageAdapter = new InfoAdapter(activity.items, activity.context);
                activity.listView.setAdapter(activity.pageAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
