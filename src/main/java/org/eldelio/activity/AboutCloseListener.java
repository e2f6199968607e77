/*
 * Click handler that closes the about screen by finishing the AboutActivity it was constructed
 * with.
 */
package org.eldelio.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseListener(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
