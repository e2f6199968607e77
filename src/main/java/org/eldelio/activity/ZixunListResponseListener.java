/*
 * Loads the first news page into ZixunActivity.newsList and the list view. onSuccess clears the
 * static list, hides refreshLayout and shows listView, then reads "tp" into totalPageText and
 * parses "c" as an array of items with id, title and time. It rebuilds the ConsultAdapter and
 * posts message 335 carrying totalPageText to activity.handler. The progress dialog is shown in
 * onStart and cancelled in onFinish and onFailure.
 */
package org.eldelio.activity;

import android.os.Message;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.ConsultAdapter;
import org.eldelio.model.ContactInfo;
import org.eldelio.util.ToastUtil;

class ZixunListResponseListener extends AbStringHttpResponseListener {
    final ZixunActivity activity;

    ZixunListResponseListener(ZixunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {
        activity.progressDialog.cancel();
        // 0 is View.VISIBLE and 8 is View.GONE: on failure refreshLayout replaces the list.
        activity.refreshLayout.setVisibility(0);
        activity.listView.setVisibility(8);
        ToastUtil.show(activity.context, R.string.nointernet);
    }

    @Override
    public void onFinish() {
        activity.progressDialog.cancel();
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        ZixunActivity.newsList.clear();
        activity.refreshLayout.setVisibility(8);
        activity.listView.setVisibility(0);
        try {
            JSONObject jsonObject = new JSONObject(content);
            activity.totalPageText = jsonObject.getString("tp");
            // Parsing the string form of "c" accepts it either as a nested array or as an array
            // encoded inside a string.
            JSONArray array = new JSONArray(jsonObject.getString("c"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String id = obj.getString("id");
                String title = obj.getString("title");
                String time = obj.getString("time");
                // ContactInfo serves as a record here: id goes to name, time to email and title to
                // phone.
                ContactInfo info = new ContactInfo();
                info.setName(id);
                info.setEmail(time);
                info.setPhone(title);
                ZixunActivity.newsList.add(info);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // This also runs after a parse error, so the list shows whatever items were parsed before
        // it.
        activity.newsAdapter = new ConsultAdapter(ZixunActivity.newsList, activity.context);
        activity.listView.setAdapter(activity.newsAdapter);
        activity.newsAdapter.notifyDataSetChanged();
        Message message = Message.obtain();
        message.what = 335;
        message.obj = activity.totalPageText;
        activity.handler.sendMessage(message);
    }
}
