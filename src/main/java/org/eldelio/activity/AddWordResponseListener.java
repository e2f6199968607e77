/*
 * Handles the server reply to adding a word to the vocabulary list. A body of "1" shows a success
 * toast and marks scView selected, and "0" shows a toast saying the word may already be added. Any
 * other body, or a failure, does nothing.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class AddWordResponseListener extends AbStringHttpResponseListener {

    final FavoriteToggleListener listener;

    AddWordResponseListener(FavoriteToggleListener favoritetogglelistener) {
        listener = favoritetogglelistener;
    }

public void onFailure(int i, String s, Throwable throwable) {
}

public void onFinish() {
}

public void onStart() {
}

public void onSuccess(int i, String s) {
    if (s.equals("1")) {
        Toast.makeText(listener.listener.listener.activity.context, "添加成功", 0).show();
        listener.listener.listener.activity.scView.setSelected(true);
    } else
    if (s.equals("0")) {
        Toast.makeText(listener.listener.listener.activity.context, "该单词可能已加入生词本", 0).show();
    }
}
}
