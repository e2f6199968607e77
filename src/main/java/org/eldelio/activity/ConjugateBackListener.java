/*
 * Click handler that finishes the ConjugateActivity passed to its constructor, closing that screen
 * on any tap.
 */
package org.eldelio.activity;

import android.view.View;

class ConjugateBackListener implements View.OnClickListener {
    final ConjugateActivity activity;

    ConjugateBackListener(ConjugateActivity conjugateActivity) {
        activity = conjugateActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
