/*
 * Keyboard action handler that runs the ConjugateActivity search when the soft keyboard's search
 * key is pressed.
 */
package org.eldelio.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ConjugateEditorActionListener implements TextView.OnEditorActionListener {
    final ConjugateActivity activity;

    ConjugateEditorActionListener(ConjugateActivity conjugateActivity) {
        activity = conjugateActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
            return true;
        }
        // Other actions are left unconsumed so the TextView applies its default handling.
        return false;
    }
}
