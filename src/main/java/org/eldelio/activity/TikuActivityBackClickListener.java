package org.eldelio.activity;

import android.view.View;

import org.eldelio.R;

class TikuActivityBackClickListener implements View.OnClickListener {

    final TikuActivity activity;

    /**
     * Instantiates a new tiku activity back click listener.
     *
     * @param activity TikuActivity
     */
    TikuActivityBackClickListener(TikuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An enter animation of 0 leaves the screen underneath still while this one slides out.
        activity.finish();
        this.activity.overridePendingTransition(0, R.anim.right_back);
    }
}
