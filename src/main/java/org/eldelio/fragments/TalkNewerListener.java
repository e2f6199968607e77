/*
 * Handles a pull-to-refresh reply by comparing the server's item total with the fragment's. A
 * small number of new items is inserted at the top; too many or none leads to a full reload of
 * page 1. refreshAllowed is cleared in onStart and set again once the reply or failure is handled,
 * and the list's refresh state ends either way.
 */
package org.eldelio.fragments;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.model.Entity;

class TalkNewerListener extends AbStringHttpResponseListener {

    final TalkListFragment fragment;

    TalkNewerListener(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {

            JSONObject object = new JSONObject(content); // 采用JSONObject解析json文件
            int result = Integer.parseInt(object.getString("total"));
            fragment.totalPages = object.getString("tp");
            JSONArray jArray = object.getJSONArray("c");
            // Example: stored total 40, reply total 43 and page size 10 give 3 new entries.
            // Entries 0 to 2 of the reply are inserted at indices 0 to 2, keeping their order.
            if ((result - fragment.total) > 0) {
                if ((result - fragment.total) <= Integer
                        .parseInt(fragment.pageSize)) {
                    for (int i = 0; i < result - fragment.total; i++) {
                        fragment.currentItem = new Entity();
                        JSONObject itemObject = jArray.getJSONObject(i);
                        fragment.currentItem.setLabel(itemObject.getString("id"));
                        fragment.currentItem.setDescription(itemObject
                                .getString("title"));
                        fragment.currentItem.setCategory(itemObject
                                .getString("content"));
                        fragment.currentItem.setOwner(itemObject
                                .getString("date"));
                        fragment.currentItem
                                .setCreatedAt(itemObject
                                        .getString("mini_length"));
                        fragment.currentItem.setUpdatedAt(itemObject
                                .getString("nums"));
                        fragment.items.add(i, fragment.currentItem);
                    }
                } else {
                    // More new entries than one page holds cannot be merged from this reply, so
                    // the whole first page is loaded again.
                    fragment.loadPage("1");
                    fragment.currentPageText = "1";
                }
                // total is updated in both new-entry branches, so the next pull counts from this
                // reply.
                fragment.total = result;
            } else {
                // With no increase, the list is still reloaded from page 1 after the toast.
                Toast.makeText(fragment.context, "已经是最新内容...", Toast.LENGTH_SHORT).show();
                fragment.loadPage("1");
                fragment.currentPageText = "1";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These steps also run after a parse error, so the spinner stops and refresh is allowed
        // again.
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.stopRefresh();
        fragment.listView.setRefreshTime(new Date().toLocaleString());
        fragment.refreshAllowed = true;
    }

    @Override
    public void onStart() {
        fragment.refreshAllowed = false;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        Toast.makeText(fragment.context, R.string.nointernet, Toast.LENGTH_LONG).show();
        fragment.listView.stopRefresh();
        fragment.refreshAllowed = true;
    }
}
