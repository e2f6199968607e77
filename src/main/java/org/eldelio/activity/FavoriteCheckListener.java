/*
 * Receives the server's answer to whether spell is already saved, and sets the favourite view's
 * selected state and click handler to match. It reaches DictionaryActivity through the
 * DictionaryQueryListener that created it.
 */
package org.eldelio.activity;

import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class FavoriteCheckListener extends AbStringHttpResponseListener {

    final DictionaryQueryListener listener;
    private final String spell;

    FavoriteCheckListener(DictionaryQueryListener listener, String spell) {
        this.listener = listener;
        this.spell = spell;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // "2" marks not saved and "1" saved. The selected state set here is what
        // FavoriteToggleListener later reads to choose between delete and add.
        if (content.equals("2")) {// 没有收藏
            listener.activity.scView.setSelected(false);

            listener.activity.scView
                    .setOnClickListener(new FavoriteToggleListener(this, spell));
        } else if (content.equals("1")) {// 已经被收藏
            listener.activity.scView.setSelected(true);

            listener.activity.scView
                    .setOnClickListener(new WordToggleClickListener(this, spell));
        } else {
            // Any other body is shown as a toast, and the view keeps its previous selected state
            // and click handler.
            Toast.makeText(listener.activity.context, content,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {

    }

}
