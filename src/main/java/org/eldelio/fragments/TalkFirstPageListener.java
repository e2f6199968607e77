/*
 * Handles a first-page load of the talk list. It parses the whole reply, replaces the fragment's
 * items and paging counts, installs a new adapter and passes the page total to the handler. The
 * progress dialog is shown in onStart and closed in onFinish or onFailure. On a parse error or a
 * failed request, the retry layout is shown instead of the list.
 */
package org.eldelio.fragments;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.R;
import org.eldelio.adapter.TalkListAdapter2;
import org.eldelio.model.Entity;

class TalkFirstPageListener extends AbStringHttpResponseListener {

    final TalkListFragment fragment;

    TalkFirstPageListener(TalkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // The list and counts change only once the new page has been parsed in full.
        fragment.refreshLayout.setVisibility(View.GONE);
        // The list is shown before parsing; the catch block below switches back to the retry
        // layout if the reply is bad.
        fragment.listView.setVisibility(View.VISIBLE);
        try {
            JSONObject object = new JSONObject(content); // 采用JSONObject解析json文件
            // tp, total and pagesize are all required; a missing key throws before any fragment
            // state changes.
            String totalPages = object.getString("tp");
            int total = Integer.parseInt(object.getString("total"));
            String pageSize = object.getString("pagesize");
            ArrayList<Entity> newItems = new ArrayList<Entity>();
            JSONArray jArray = object.getJSONArray("c");
            for (int i = 0; i < jArray.length(); i++) {
                // currentItem is the fragment's shared scratch field and is overwritten for each
                // row; the row is kept only through newItems.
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
                newItems.add(fragment.currentItem);
            }
            fragment.items.clear();
            fragment.items.addAll(newItems);
            fragment.totalPages = totalPages;
            fragment.total = total;
            fragment.pageSize = pageSize;
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
            return;
        }
        // Each success sets a fresh adapter over the same items list.
        fragment.adapter = new TalkListAdapter2(fragment.items, fragment.context);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
        Message message2 = Message.obtain();
        // TalkHandler stores this payload back into totalPages on the main thread.
        message2.what = 333;
        message2.obj = fragment.totalPages;
        fragment.handler.sendMessage(message2);
    }

    @Override
    public void onStart() {
        fragment.progressDialog.show();
    }

    @Override
    public void onFinish() {
        fragment.progressDialog.cancel();
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
        fragment.progressDialog.cancel();
        // The retry layout lets the user call loadPage("1") again through the refresh button.
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        Toast.makeText(fragment.context, R.string.nointernet, Toast.LENGTH_SHORT).show();
    }
}
