/*
 * Touch handler that hides scrollView and shows listView on ACTION_DOWN. It returns false so the
 * touched view still gets its normal touch handling.
 */
package org.eldelio.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements android.view.View.OnTouchListener {

    final DictionaryActivity activity;

    SearchTouchListener(DictionaryActivity dictionaryactivity) {
        activity = dictionaryactivity;
    }

public boolean onTouch(View view, MotionEvent motionevent) {
    switch (motionevent.getAction()) {
    default:
        break;
    case MotionEvent.ACTION_DOWN:
        activity.scrollView.setVisibility(8);
        activity.listView.setVisibility(0);
        break;
    }
    return false;
}
}
