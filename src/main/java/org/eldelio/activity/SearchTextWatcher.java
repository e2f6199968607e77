/*
 * Reacts to every edit of DictionaryActivity's wordInput. It refreshes the delete button, mirrors
 * the text into defaultWord and posts the text to the autocomplete endpoint, whose reply
 * SuggestionResponseListener renders. It then switches between the suggestion list and the result
 * view.
 */
package org.eldelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cc.http.AbRequestParams;

class SearchTextWatcher implements android.text.TextWatcher {

    final DictionaryActivity activity;

    SearchTextWatcher(DictionaryActivity dictionaryactivity) {
        activity = dictionaryactivity;
    }

private void requestSuggestions(String s) {
	AbRequestParams params = new AbRequestParams();
	params.put("spell", s);
	activity.httpUtil.post("http://app.example/dict/acomplete", params, new SuggestionResponseListener(this));
	
}

public void afterTextChanged(Editable editable) {
    activity.updateDeleteButton();
    activity.defaultWord = activity.wordInput.getText().toString();
    // Suggestions are requested on every change, including when the field has just been emptied.
    requestSuggestions(activity.wordInput.getText().toString());
    if (!activity.wordInput.getText().toString().equals("")) {
        activity.scrollView.setVisibility(8);
        activity.listView.setVisibility(0);
        activity.bindSearchButton();
        activity.bindEditorAction();
    } else {
        activity.scrollView.setVisibility(0);
        activity.listView.setVisibility(8);
        // defaultWord was just copied from the emptied field, so search is called with that same
        // text.
        activity.search(activity.defaultWord);
    }
}

public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
}

public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
}
}
