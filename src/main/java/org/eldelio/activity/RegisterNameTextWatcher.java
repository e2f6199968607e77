/*
 * Validates the nickname field on every edit, showing a check or cross icon and storing the result
 * in nicknameValid for RegisterSubmitClickListener.
 */
package org.eldelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Pattern;

import org.eldelio.R;

class RegisterNameTextWatcher implements TextWatcher {
  RegisterNameTextWatcher(RegisterActivity paramRegisterActivity) {
    this.activity = paramRegisterActivity;
  }

  final RegisterActivity activity;

  private boolean isValidName(String paramString, int paramInt1, int paramInt2) {
    // \w covers ASCII letters, digits and underscore, and 一-龥 is the CJK ideograph range. The
    // lookbehind rejects a trailing underscore, and matches() requires the whole string to fit.
    String str = "[\\w一-龥]{" + paramInt1 + "," + paramInt2 + "}(?<!_)";
    return Pattern.compile(str).matcher(paramString).matches();
  }

  public void afterTextChanged(Editable paramEditable) {
    activity.nicknameIcon.setVisibility(View.VISIBLE);
    // With bounds 3 and 24: "ab" fails as too short, "abc_" fails on the trailing underscore, and
    // "张三丰" passes.
    if (isValidName(activity.nicknameField.getText().toString(), 3, 24)) {
      activity.nicknameIcon.setImageResource(R.drawable.ic_checked);
      activity.nicknameValid = true;
    } else {
      activity.nicknameIcon.setImageResource(R.drawable.ic_closed_normal);
      activity.nicknameValid = false;
    }
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
  }
}
