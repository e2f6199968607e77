/*
 * Toggles a word in the user's vocabulary list, using scView's selected state as the membership
 * flag: selected means delete, otherwise add. Each request posts the spell and the stored user id.
 * The matching response listener flips the selection only when the server answers "1".
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class WordToggleClickListener implements android.view.View.OnClickListener {

    final FavoriteCheckListener parent;
    private final String spell;

    WordToggleClickListener(FavoriteCheckListener favoritechecklistener, String s) {
        parent = favoritechecklistener;
        spell = s;
    }

private void addWord() {
	AbRequestParams params = new AbRequestParams();
	params.put("spell",spell);
	params.put("user_id", parent.listener.activity.prefs.getString("id", ""));
	parent.listener.activity.httpUtil.post("http://app.example/dict/nwadd", params, new ToggleAddResponseListener(this));
}

private void deleteWord() {
	AbRequestParams params = new AbRequestParams();
	params.put("spell", spell);
	params.put("user_id", parent.listener.activity.prefs.getString("id", ""));
	parent.listener.activity.httpUtil.post("http://app.example/dict/nwdelete", params, new ToggleDeleteResponseListener(this));
}

public void onClick(View view) {
    // A toast announces the pending action at once; the selected state changes only in the
    // response listener.
    if (parent.listener.activity.scView.isSelected()) {
        Toast.makeText(parent.listener.activity.context, "正在删除...", 0).show();
        deleteWord();
    } else {
        Toast.makeText(parent.listener.activity.context, "正在添加...", 0).show();
        addWord();
    }
}
}
