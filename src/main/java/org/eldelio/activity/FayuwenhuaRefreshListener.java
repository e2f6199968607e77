/*
 * Reloads the Fayuwenhua grid when the user pulls to refresh. canRefresh is cleared in onStart, so
 * only one refresh runs at a time, and both outcomes set it back. A success clears the shared
 * items list, refills it from array "c" and updates the "tp" total. It then tells the existing
 * pageAdapter from FayuwenhuaLoadListener to redraw, and stops the refresh header with the current
 * time.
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

class FayuwenhuaRefreshListener extends AbStringHttpResponseListener {
    final FayuwenhuaActivity activity;

    FayuwenhuaRefreshListener(FayuwenhuaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        ToastUtil.show(activity.context, R.string.nointernet);
        activity.listView.stopRefresh();
        activity.canRefresh = true;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        activity.canRefresh = false;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The list is cleared before the null check, so a null body leaves the grid empty.
        activity.items.clear();
        if (content != null) {
            try {
                JSONObject object = new JSONObject(content);
                activity.totalPages = object.getString("tp");
                JSONArray list = object.getJSONArray("c");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject info = list.getJSONObject(i);
                    UserRegion up = new UserRegion();
                    // Field mapping matches the first load: id to country, poster to city, title
                    // to province, status to district, width to birthday and height to job; JSON
                    // null becomes "".
                    up.setCountry(info.isNull("id") ? "" : info.getString("id"));
                    up.setCity(info.isNull("poster") ? "" : info.getString("poster"));
                    up.setProvince(info.isNull("title") ? "" : info.getString("title"));
                    up.setDistrict(info.isNull("status") ? "" : info.getString("status"));
                    up.setBirthday(info.isNull("width") ? "" : info.getString("width"));
                    up.setJob(info.isNull("height") ? "" : info.getString("height"));
                    activity.items.add(up);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // These run after a null body or a parse error as well, so the header always stops, and
        // the rows parsed so far are shown.
        activity.pageAdapter.notifyDataSetChanged();
        activity.listView.stopRefresh();
        // Date.toLocaleString gives the refresh time in the device's locale format.
        activity.listView.setRefreshTime(new Date().toLocaleString());
        activity.canRefresh = true;
    }
}
