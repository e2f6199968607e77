/*
 * Handles a next-page request for CultureActivity's list. Parsed entries are appended to foodItems
 * and the existing foodAdapter is notified. loadMoreAllowed is cleared in onStart and set again
 * once the page is handled, the reply can't be parsed, or the request fails. On a failed request
 * or unparsable JSON, currentPage is decremented and currentPageText is rewritten to match.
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

/**
 * 文化加载更多监听
 */
class CultureLoadMoreListener extends AbStringHttpResponseListener {

    final CultureActivity activity;

    CultureLoadMoreListener(CultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadMoreAllowed = false;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.e("contnet", content);
        try {
            if (content != null) {
                JSONObject jObj = new JSONObject(content);
                // pageCountText is overwritten by each page's "tp", so it always reflects the
                // latest reply.
                activity.pageCountText = jObj.getString("tp");
                JSONArray jsonArray = jObj.getJSONArray("c");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj0 = jsonArray.getJSONObject(i);
                    UserRegion item = new UserRegion();
                    // Same field mapping as the first load: JSON null or a missing key becomes "".
                    item.setId(jObj0.isNull("id") ? "" : jObj0.getString("id"));
                    item.setPoster(jObj0.isNull("poster") ? "" : jObj0.getString("poster"));
                    item.setTitle(jObj0.isNull("title") ? "" : jObj0.getString("title"));
                    item.setStatus(jObj0.isNull("status") ? "" : jObj0.getString("status"));
                    item.setWidth(jObj0.isNull("width") ? "" : jObj0.getString("width"));
                    item.setHeight(jObj0.isNull("height") ? "" : jObj0.getString("height"));
                    activity.foodItems.add(item);
                }
                // The rows go into the same list the adapter already holds, so notifying is
                // enough. This relies on CultureLoadListener having created foodAdapter.
                activity.foodAdapter.notifyDataSetChanged();

                activity.foodList.stopLoadMore();

                // Reopened only after the rows are in and the load-more indicator has stopped.
                activity.loadMoreAllowed = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.foodList.stopLoadMore();
            // Page rollback, e.g. currentPage 3 becomes 2 and currentPageText becomes "2".
            activity.currentPage -= 1;
            activity.currentPageText = activity.currentPage + "";
            activity.loadMoreAllowed = true;
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        // A network failure gets the same indicator stop and page rollback as a parse error, after
        // a no-network toast.
        ToastUtil.show(activity.context, R.string.nointernet);
        activity.foodList.stopLoadMore();
        activity.currentPage -= 1;
        activity.currentPageText = activity.currentPage + "";
        activity.loadMoreAllowed = true;
    }

}
