/*
 * Fills the TikuActivity ranking list from a response whose top level is a JSON array, one object
 * per ranked user. Each entry's rank, user_id, username, score and vip strings go into a new
 * Contact appended to activity.rankItems. A fresh MemberListAdapter is then bound to
 * activity.rankListView.
 */
package org.eldelio.activity;

import android.util.Log;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.MemberListAdapter;
import org.eldelio.model.Contact;
import org.eldelio.util.ToastUtil;

class TikuActivityRankListener extends AbStringHttpResponseListener {

    final TikuActivity activity;

    TikuActivityRankListener(TikuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.i("999", "arg1----->" + content);
        // Cancels the shared loading dialog, which this listener never shows itself because its
        // onStart is empty.
        activity.loadingDialog.cancel();
        try {
            // An entry missing any of the five keys throws and ends the loop. Entries before it
            // stay in rankItems, but no adapter is bound for them.
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                Contact question = new Contact();
                question.b(item.getString("rank"));
                question.a(item.getString("user_id"));
                question.c(item.getString("username"));
                question.e(item.getString("score"));
                question.d(item.getString("vip"));
                activity.rankItems.add(question);
            }
            activity.rankAdapter = new MemberListAdapter(activity.rankItems,
                    activity.context);
            activity.rankListView.setAdapter(activity.rankAdapter);
            activity.rankAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        ToastUtil.showToast(activity.context, R.string.nointernet);
        activity.loadingDialog.cancel();
    }

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}
}
