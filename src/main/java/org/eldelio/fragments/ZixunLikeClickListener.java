/*
 * Starts the like flow for the news item. For a logged-in user, the user id, the fragment's
 * parentId and type "2" are posted to the liked endpoint, and ZixunLikeResponseListener turns the
 * reply into an add or remove prompt. Logged-out users only get a toast.
 */
package org.eldelio.fragments;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class ZixunLikeClickListener implements View.OnClickListener {
    final ZixunDetailFragment owner;

    ZixunLikeClickListener(ZixunDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.userPrefs.getBoolean("isLogin", false)) {
            AbRequestParams params = new AbRequestParams();
            params.put("user_id", this.owner.userPrefs.getString("id", ""));
            params.put("parent_id", this.owner.parentId);
            params.put("type", "2");
            this.owner.httpClient.post("http://learn-site.example/comm/liked", params, new ZixunLikeResponseListener(this));
        } else {
            Toast.makeText(this.owner.getActivity(), "请登录学习园后点赞...", Toast.LENGTH_SHORT).show();
        }

    }
}
