/*
 * Handles the server reply to the fragment's contact fetch. Each entry of the users array becomes
 * a Sender that is shown. It is also inserted into the local database unless contactExists reports
 * it for the current user.
 */
package org.eldelio.fragments;

import com.cc.http.AbStringHttpResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.eldelio.model.Sender;

class MessageUsersListener extends AbStringHttpResponseListener {

    final MessageListFragment fragment;

    MessageUsersListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override    //http success response page
    public void onSuccess(int statusCode, String content) {
        try {
            JSONObject object = new JSONObject(content);        //采用JSONObject解析json文件
            // A missing or non-array users key gives null, which the loop guard treats as zero
            // entries. The flag below is still set and the empty view is shown.
            JSONArray jArray = object.optJSONArray("users");
            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                JSONObject itemObject = (JSONObject) jArray.get(i);
                // The id field becomes the sender id and is also the key passed to the existence
                // check.
                String avatar = itemObject.optString("id");
                String ava = itemObject.optString("avatar");
                String name = itemObject.optString("username");
                Sender temp = new Sender();
                temp.setAvatar(ava);
                temp.setName(name);
                temp.setSenderId(avatar);

                fragment.messages.add(temp);
                // Insertion is skipped when contactExists reports this id for the current user;
                // the in-memory list gets the entry either way.
                if (!fragment.dao.contactExists(fragment.prefs.getString("id", ""), avatar)) {
                    fragment.dao.insertContact(fragment.prefs.getString("id", ""), temp);
                }
            }
            // From now on refreshState reads the database instead of the server.
            fragment.prefs.edit().putBoolean("ListHistory", true).commit();
            fragment.adapter.notifyDataSetChanged();
            if (fragment.messages.size() < 1)
                fragment.showEmptyView();
            else
                fragment.hideEmptyView();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        // Clearing the guard allows a later fetch.
        fragment.loading = true;
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    }

}
