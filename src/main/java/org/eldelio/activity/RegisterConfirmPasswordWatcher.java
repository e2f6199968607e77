/*
 * Text watcher for RegisterActivity's confirm-password field: after every edit it compares the two
 * password fields, stores the result in passwordAgainValid and swaps the status icon to match.
 */
package org.eldelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.eldelio.R;

class RegisterConfirmPasswordWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterConfirmPasswordWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The icon is made visible on the first edit and stays visible after that.
        activity.passwordAgainIcon.setVisibility(View.VISIBLE);
        // This compares the full contents of both fields, not the Editable passed in. Two empty
        // fields count as equal and show the checked icon.
        if (activity.passwordAgainField.getText().toString().equals(activity.passwordField.getText().toString())) {
            activity.passwordAgainIcon.setImageResource(R.drawable.ic_checked);
            activity.passwordAgainValid = true;
        } else {
            activity.passwordAgainIcon
                    .setImageResource(R.drawable.ic_closed_normal);
            activity.passwordAgainValid = false;
        }

    }

}
