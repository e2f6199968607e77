/*
 * Clear button handler that empties DictionaryActivity's wordInput, which fires the field's text
 * watchers like any other edit.
 */
package org.eldelio.activity;

import android.view.View;

class ClearTextClickListener implements android.view.View.OnClickListener {

    final DictionaryActivity activity;

    ClearTextClickListener(DictionaryActivity dictionaryactivity) {
        activity = dictionaryactivity;
    }

public void onClick(View view) {
    activity.wordInput.setText("");
}
}
