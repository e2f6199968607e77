/*
 * Handles the delete reply for WordToggleClickListener. A body of "1" shows a success toast and
 * deselects scView, so the next toggle click adds the word again, and "0" toasts that the word may
 * already be gone. A failure shows a no-network toast and leaves the selection unchanged.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

import org.eldelio.R;

class ToggleDeleteResponseListener extends AbStringHttpResponseListener {

    final WordToggleClickListener toggle;

    ToggleDeleteResponseListener(WordToggleClickListener wordtoggleclicklistener) {
        toggle = wordtoggleclicklistener;
    }

public void onFailure(int i, String s, Throwable throwable) {
    Toast.makeText(toggle.parent.listener.activity.context, R.string.nointernet, 0).show();
}

public void onFinish() {
}

public void onStart() {
}

public void onSuccess(int i, String s) {
    if (s.equals("1")) {
        Toast.makeText(toggle.parent.listener.activity.context, "删除成功", 0).show();
        toggle.parent.listener.activity.scView.setSelected(false);
    } else
    if (s.equals("0")) {
        Toast.makeText(toggle.parent.listener.activity.context, "该单词可能已从生词本删除", 0).show();
    }
}
}
