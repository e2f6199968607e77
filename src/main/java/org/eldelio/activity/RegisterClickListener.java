/*
 * Opens RegisterActivity from the login screen on click. It uses the otherin enter animation while
 * the login screen holds, the same transition the other screens here use.
 */
package org.eldelio.activity;

import android.content.Intent;
import android.view.View;

import org.eldelio.R;

/**
 * the listener of register button from {@link LoginActivity}.
 */
class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.otherin, R.anim.hold);
    }
}
