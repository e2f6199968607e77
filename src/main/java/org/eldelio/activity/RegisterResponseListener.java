/*
 * Handles the server's reply to a registration post. The body is read as a result code, a toast is
 * shown, and the progress dialog is always closed.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbStringHttpResponseListener;

class RegisterResponseListener extends AbStringHttpResponseListener{
  RegisterResponseListener(RegisterSubmitClickListener registerSubmitClickListener) {
    this.owner = registerSubmitClickListener;
  }

  final RegisterSubmitClickListener owner;

  public void onFailure(int paramInt, String paramString,
      Throwable paramThrowable) {
    Toast.makeText(owner.activity, "您的网络未连接，请先设置网络！", Toast.LENGTH_LONG).show();
    owner.activity.progressDialog.dismiss();
  }

  public void onFinish() {}

  public void onStart() {}

  public void onSuccess(int paramInt, String paramString2) {
    // "1" means success. The register screen closes and the static login fields on LoginActivity
    // are cleared.
    if (paramString2.equals("1")) {
    	owner.activity.finish();
      LoginActivity.emailInput.setText("");
      LoginActivity.passwordInput.setText("");
      Toast.makeText(owner.activity, "注册成功", Toast.LENGTH_LONG).show();
    } else if (paramString2.equals("2")) {
      Toast.makeText(owner.activity, "该邮箱已被注册", Toast.LENGTH_LONG).show();
      owner.activity.emailField.setText("");
      owner.activity.passwordField.setText("");
      owner.activity.passwordAgainField.setText("");
      owner.activity.nicknameField.setText("");
      owner.activity.nameIcon.setVisibility(View.GONE);
      owner.activity.passwordIcon.setVisibility(View.GONE);
      owner.activity.passwordAgainIcon.setVisibility(View.GONE);
      owner.activity.nicknameIcon.setVisibility(View.GONE);
    } else if (paramString2.equals("0")) {
      Toast.makeText(owner.activity, "注册失败", Toast.LENGTH_LONG).show();
    }
    // Any other body, including one not listed above, shows nothing and only closes the dialog.
    owner.activity.progressDialog.dismiss();
  }
}
