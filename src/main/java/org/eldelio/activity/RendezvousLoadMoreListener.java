/*
 * HTTP listener for paging the RendezvousActivity list. Each successful page is parsed into
 * Rendezvous objects appended to activity.items; then the loading dialog is closed, the refresh
 * view is told loading ended and the adapter is refreshed. onStart shows the loading dialog, and
 * failure or finish dismisses it.
 */
package org.eldelio.activity;

import android.util.Log;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Rendezvous;
import org.eldelio.util.ToastUtil;

class RendezvousLoadMoreListener extends AbStringHttpResponseListener {

    final RendezvousActivity activity;

    RendezvousLoadMoreListener(RendezvousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        Log.i("123", "content----------->>>>>" + content);
        // A body of exactly "0" means there are no more records: the user gets a toast and the
        // refresh view is released without changing the list.
        if ("0".equals(content)) {
            ToastUtil.show(activity, "没有更多记录！");
            if (activity.refreshView != null) {
                activity.refreshView.onLoadMoreComplete();
            }
        } else {
            try {
                // The expected body is an object whose "c" array holds entries with id, avatar,
                // username and gender strings.
                JSONObject jsonObject = new JSONObject(content);
                String tp = jsonObject.getString("tp");
                JSONArray jsonArray = jsonObject.getJSONArray("c");
                // A JSONException stops the loop partway. Entries parsed before the bad one stay
                // in items, and the completion steps below still run.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Rendezvous rendezvous = new Rendezvous();
                    JSONObject object = jsonArray.getJSONObject(i);
                    rendezvous.setId(object.getString("id"));
                    rendezvous.setAvatar(object.getString("avatar"));
                    rendezvous.setUsername(object.getString("username"));
                    rendezvous.setGender(object.getString("gender"));
                    activity.items.add(rendezvous);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("list size:" + activity.items.size());
            activity.loadingDialog.dismiss();
            activity.refreshView.onLoadMoreComplete();
            activity.adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        System.out.println(error.getMessage());
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Ending the load-more state here keeps the refresh view from staying in its loading state
        // after a failure.
        activity.refreshView.onLoadMoreComplete();
    }

    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
