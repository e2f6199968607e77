/*
 * Opens ConjugateActivity for the word currently shown in DictionaryActivity, passing its trimmed
 * text under the "word" extra.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

/**
 * 变位点击监听
 */
class DictionaryConjugateClickListener implements View.OnClickListener {

    final DictionaryActivity activity;

    DictionaryConjugateClickListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ConjugateActivity.class);
        intent.putExtra("word", activity.wordView.getText().toString().trim());// 传递动词
        activity.startActivity(intent);
    }
}
