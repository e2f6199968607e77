/*
 * Text watcher for RegisterActivity's password field. It sets passwordValid from a format check
 * and also re-checks the confirm match, because changing the first password can make an existing
 * confirmation start or stop matching.
 */
package org.eldelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eldelio.R;

class RegisterPasswordWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterPasswordWatcher(RegisterActivity activity) {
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
        activity.passwordIcon.setVisibility(View.VISIBLE);

        if (isAlphanumeric(activity.passwordField.getText().toString())) {
            activity.passwordIcon.setImageResource(R.drawable.ic_checked);
            activity.passwordValid = true;
        } else {
            activity.passwordIcon.setImageResource(R.drawable.ic_closed_normal);
            activity.passwordValid = false;
        }
        // This repeats RegisterConfirmPasswordWatcher's comparison so both flags stay current
        // whichever field was edited last. The confirm icon's visibility is not changed here.
        activity.passwordAgainValid = activity.passwordAgainField.getText().toString().equals(activity.passwordField.getText().toString());
        activity.passwordAgainIcon.setImageResource(activity.passwordAgainValid ? R.drawable.ic_checked : R.drawable.ic_closed_normal);
    }

    // Whether the content is alphanumeric, 6 to 16 characters long.
    private boolean isAlphanumeric(String str) {
        // The pattern is anchored and compiled on every call. For example, "abc123" passes, while
        // "abc12" (five characters) and "abc_123" (underscore) fail.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,16}$");
        Matcher isValid = pattern.matcher(str);
        return isValid.matches();
    }
}
