/*
 * Handles a pull-to-refresh request for the news list. It appends the parsed items to
 * ZixunActivity.newsList, rebuilds the ConsultAdapter and stamps the refresh time. canLoadMore is
 * false from onStart until success, failure or a parse error sets it true again. On failure
 * currentPage is decremented and pageParam is rebuilt from it.
 */
package org.eldelio.activity;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.ConsultAdapter;
import org.eldelio.model.ContactInfo;
import org.eldelio.util.ToastUtil;

class ZixunRefreshResponseListener extends AbStringHttpResponseListener {
    final ZixunActivity activity;

    ZixunRefreshResponseListener(ZixunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {
        ToastUtil.show(activity.context, R.string.nointernet);
        activity.listView.onRefreshComplete();
        activity.currentPage--;
        // For example, currentPage 2 becomes 1 and pageParam becomes "1".
        activity.pageParam = new StringBuilder(String.valueOf(activity.currentPage)).toString();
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
        try {
            JSONObject jsonObject = new JSONObject(content);
            activity.totalPageText = jsonObject.getString("tp");
            JSONArray array = new JSONArray(jsonObject.getString("c"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String id = obj.getString("id");
                String title = obj.getString("title");
                String time = obj.getString("time");
                ContactInfo info = new ContactInfo();
                info.setName(id);
                info.setEmail(time);
                info.setPhone(title);
                // newsList is not cleared here, so refreshed items are added after the existing
                // ones.
                ZixunActivity.newsList.add(info);
            }
            activity.newsAdapter = new ConsultAdapter(ZixunActivity.newsList, activity.context);
            activity.listView.setAdapter(activity.newsAdapter);
            activity.newsAdapter.notifyDataSetChanged();
            activity.listView.onRefreshComplete();
            // The refresh time shown is the current date in the device's locale format.
            activity.listView.setRefreshTime(new Date().toLocaleString());
            activity.canLoadMore = true;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // A parse error still ends the refresh indicator and sets canLoadMore again.
            activity.canLoadMore = true;
            activity.listView.onRefreshComplete();
        }
    }
}
