/*
 * Click handler on the favourite view that adds spell to, or removes it from, the user's saved
 * words. It decides which by the view's selected state, set by FavoriteCheckListener. Each request
 * posts spell and the stored user id, and the reply goes to DeleteWordResponseListener or
 * AddWordResponseListener, each constructed with this listener.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

/**
 * 收藏切换监听
 */
class FavoriteToggleListener implements View.OnClickListener {

    final FavoriteCheckListener listener;
    private final String spell;

    FavoriteToggleListener(FavoriteCheckListener listener, String spell) {
        this.listener = listener;
        this.spell = spell;
    }

    @Override
    public void onClick(View v) {
        // Selected means the word is currently saved, so a tap deletes it; unselected means a tap
        // adds it. The toast appears before the request is sent, not when it completes.
        if (listener.listener.activity.scView.isSelected()) {// 已经被选中
            Toast.makeText(listener.listener.activity.context, "正在删除...",
                    Toast.LENGTH_SHORT).show();
            deleteWord();
        } else {// 添加生词
            Toast.makeText(listener.listener.activity.context, "正在添加...",
                    Toast.LENGTH_SHORT).show();
            addWord();
        }
    }

    private void deleteWord() {
        AbRequestParams parameters = new AbRequestParams();
        parameters.put("spell", spell);
        // The user id comes from the "id" preference; when it is absent, an empty string is
        // posted.
        parameters.put("user_id", listener.listener.activity.prefs.getString(
                "id", ""));
        listener.listener.activity.httpUtil.post(
                "http://dictionary.example/dict/nwdelete", parameters,
                new DeleteWordResponseListener(this));
    }

    private void addWord() {
        AbRequestParams parameters = new AbRequestParams();
        parameters.put("spell", spell);
        // Same parameters as deleteWord; only the endpoint and the reply handler differ.
        parameters.put("user_id", listener.listener.activity.prefs.getString(
                "id", ""));
        listener.listener.activity.httpUtil.post(
                "http://dictionary.example/dict/nwadd", parameters,
                new AddWordResponseListener(this));
    }
}
