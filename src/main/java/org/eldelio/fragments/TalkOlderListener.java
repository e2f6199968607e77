/*
 * Handles a load-more reply: the entries of the requested page are appended to the fragment's
 * items, and the list is rebuilt and scrolled near the new rows. loadMoreAllowed is cleared in
 * onStart and set again on success, parse error and failure. The last two also undo the page
 * advance that onLoadMore made.
 */
package org.eldelio.fragments;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.TalkListAdapter2;
import org.eldelio.model.Entity;

class TalkOlderListener extends AbStringHttpResponseListener {

    final TalkListFragment fragment;

    TalkOlderListener(TalkListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(int statusCode, String content) {
        try {

            JSONObject object = new JSONObject(content); // 采用JSONObject解析json文件
            fragment.totalPages = object.getString("tp");
            JSONArray jArray = object.getJSONArray("c");
            // Rows keep the reply's order and go after the existing items.
            for (int i = 0; i < jArray.length(); i++) {
                fragment.currentItem = new Entity();
                JSONObject itemObject = jArray.getJSONObject(i);
                fragment.currentItem.setLabel(itemObject.getString("id"));
                fragment.currentItem.setDescription(itemObject
                        .getString("title"));
                fragment.currentItem.setCategory(itemObject
                        .getString("content"));
                fragment.currentItem.setOwner(itemObject.getString("date"));
                fragment.currentItem.setCreatedAt(itemObject
                        .getString("mini_length"));
                fragment.currentItem.setUpdatedAt(itemObject.getString("nums"));
                fragment.items.add(fragment.currentItem);
            }

            // A new adapter is set over the grown items list; setSelection below then moves the
            // list to the new rows.
            fragment.adapter = new TalkListAdapter2(fragment.items, fragment.context);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();
            // Example: with an adapter count of 31 and 10 rows in this reply, the list is moved to
            // position 20.
            fragment.listView.setSelection(fragment.listView.getAdapter().getCount() - jArray.length() - 1);
            fragment.listView.stopLoadMore();
            fragment.loadMoreAllowed = true;
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.listView.stopLoadMore();
            // Stepping back lets the next load-more request the same page again; for example, a
            // failed page 3 leaves currentPage at 2.
            fragment.currentPage -= 1;
            fragment.currentPageText = new StringBuilder(String.valueOf(fragment.currentPage)).toString();
            fragment.loadMoreAllowed = true;
        }
    }

    @Override
    public void onStart() {
        fragment.loadMoreAllowed = false;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(fragment.context, R.string.nointernet, Toast.LENGTH_LONG).show();
        fragment.listView.stopLoadMore();
        fragment.currentPage -= 1;
        fragment.currentPageText = new StringBuilder(String.valueOf(fragment.currentPage)).toString();
        fragment.loadMoreAllowed = true;
    }
}
