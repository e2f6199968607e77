/*
 * Click handler for the like action on the humour detail screen. It checks the stored login flag
 * and either posts a like request for the fragment's article or shows a login prompt.
 */
package org.eldelio.fragments;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class HumourLikeClickListener implements View.OnClickListener {

    final HumourDetailFragment fragment;

    HumourLikeClickListener(HumourDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // isLogin defaults to false, so a missing preference counts as logged out and no request
        // is sent.
        if (fragment.userPrefs.getBoolean("isLogin", false)) {
            AbRequestParams params = new AbRequestParams();
            params.put("user_id", fragment.userPrefs.getString("id", ""));
            params.put("parent_id", fragment.articleId);
            params.put("type", "2");
            fragment.httpClient.post("http://site.example/comm/liked", params,
                    new LikeCheckListener(this));
        } else {
            Toast.makeText(fragment.getActivity(), "请登录法语角后点赞...",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
