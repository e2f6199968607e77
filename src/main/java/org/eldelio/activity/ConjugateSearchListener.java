/*
 * Click handler that starts a search in the ConjugateActivity it holds; tapping the view runs
 * search().
 */
package org.eldelio.activity;

import android.view.View;

class ConjugateSearchListener implements View.OnClickListener {
    final ConjugateActivity activity;

    ConjugateSearchListener(ConjugateActivity conjugateActivity) {
        activity = conjugateActivity;
    }

    @Override
    public void onClick(View v) {
        activity.search();
    }
}
