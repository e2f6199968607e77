/*
 * Search button handler. With text in wordInput it searches defaultWord, which SearchTextWatcher
 * keeps equal to the input, then hides listView and shows scrollView. With empty input it only
 * toasts asking for a word.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

class SearchButtonClickListener implements android.view.View.OnClickListener {

    final DictionaryActivity activity;

    SearchButtonClickListener(DictionaryActivity dictionaryactivity) {
        activity = dictionaryactivity;
    }

public void onClick(View view) {
    if (!activity.wordInput.getText().toString().equals("")) {
        activity.search(activity.defaultWord);
        activity.listView.setVisibility(8);
        activity.scrollView.setVisibility(0);
    } else {
        Toast.makeText(activity.context, "请输入单词", 0).show();
    }
}
}
