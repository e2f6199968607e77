/*
 * Click listener whose onClick does nothing; attaching it makes a view clickable without any
 * action.
 */
package org.eldelio.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ShakeTaolunActivity activity;

    NoOpClickListener(ShakeTaolunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
