/*
 * Click handler that only finishes SettingActivity, using the default transition.
 */
package org.eldelio.activity;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingCloseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
