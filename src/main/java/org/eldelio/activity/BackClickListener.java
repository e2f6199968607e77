/*
 * Back button handler that finishes DictionaryActivity and plays right_back as the exit animation,
 * with no enter animation for the screen underneath.
 */
package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class BackClickListener implements android.view.View.OnClickListener {

    final DictionaryActivity activity;

    BackClickListener(DictionaryActivity dictionaryactivity) {
        activity = dictionaryactivity;
    }

public void onClick(View view) {
    activity.finish();
    activity.overridePendingTransition(0, R.anim.right_back);
}
}
