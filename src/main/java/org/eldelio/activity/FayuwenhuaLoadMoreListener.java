/*
 * Appends the next page of Fayuwenhua grid items. canLoadMore is cleared in onStart so that only
 * one page request runs at a time. The outcomes restore it and stop the list's load-more footer. A
 * failure, or a parse error, takes activity.currentPage back by one and rewrites pageNumber to
 * match. Rows are added to the shared items list and shown through the pageAdapter built by
 * FayuwenhuaLoadListener.
 */
package org.eldelio.activity;

import android.util.Log;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.UserRegion;
import org.eldelio.util.ToastUtil;

class FayuwenhuaLoadMoreListener extends AbStringHttpResponseListener {
    final FayuwenhuaActivity activity;

    FayuwenhuaLoadMoreListener(FayuwenhuaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        ToastUtil.show(activity.context, R.string.nointernet);
        activity.listView.stopLoadMore();
        // Roll back the page counter so the same page is requested again.
        activity.currentPage--;
        // pageNumber is the string form of the rolled-back page, so currentPage 4 becomes 3 and
        // pageNumber becomes "3".
        activity.pageNumber = new StringBuilder(String.valueOf(activity.currentPage)).toString();
        activity.canLoadMore = true;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
        activity.canLoadMore = false;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.e("contnet", content);
        try {
            if (content != null) {
                JSONObject object = new JSONObject(content);
                // The page total is refreshed on every page, so a change on the server shows up in
                // later requests.
                activity.totalPages = object.getString("tp");
                JSONArray list = object.getJSONArray("c");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject info = list.getJSONObject(i);
                    UserRegion up = new UserRegion();
                    up.setCountry(info.isNull("id") ? "" : info.getString("id"));
                    up.setCity(info.isNull("poster") ? "" : info.getString("poster"));
                    up.setProvince(info.isNull("title") ? "" : info.getString("title"));
                    up.setDistrict(info.isNull("status") ? "" : info.getString("status"));
                    up.setBirthday(info.isNull("width") ? "" : info.getString("width"));
                    up.setJob(info.isNull("height") ? "" : info.getString("height"));
                    // Rows are appended, not replaced, and items already on screen stay in place.
                    activity.items.add(up);
                }
                // A null body skips these; after a parse error the catch runs them.
                activity.pageAdapter.notifyDataSetChanged();
                activity.listView.stopLoadMore();
                activity.canLoadMore = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Rows parsed before the error stay in items and are shown. The page is still rolled
            // back, so the next request asks for this same page again.
            activity.pageAdapter.notifyDataSetChanged();
            activity.listView.stopLoadMore();
            activity.currentPage--;
            activity.pageNumber = new StringBuilder(String.valueOf(activity.currentPage)).toString();
            activity.canLoadMore = true;
        }
    }
}
