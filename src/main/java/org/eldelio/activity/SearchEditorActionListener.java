/*
 * Keyboard action handler for the search field. For action 3 (EditorInfo.IME_ACTION_SEARCH) it
 * copies the input into defaultWord, runs the search and swaps listView for scrollView, or toasts
 * when the field is empty.
 */
package org.eldelio.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {

    final DictionaryActivity activity;

    SearchEditorActionListener(DictionaryActivity dictionaryactivity) {
        activity = dictionaryactivity;
    }

public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
    if (i == 3) {
        if (!activity.wordInput.getText().toString().equals("")) {
            activity.defaultWord = activity.wordInput.getText().toString();
            activity.search(activity.defaultWord);
            activity.listView.setVisibility(8);
            activity.scrollView.setVisibility(0);
        } else {
            Toast.makeText(activity.context, "请输入单词", 0).show();
        }
        // Returning true consumes the search action in both branches; other actions return false
        // and get default handling.
        return true;
    } else {
        return false;
    }
}
}
