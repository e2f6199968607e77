/*
 * Register button handler. It shows a progress dialog, checks the four validation flags set by the
 * field watchers and posts the form only when all of them pass.
 */
package org.eldelio.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class RegisterSubmitClickListener implements View.OnClickListener {
	RegisterSubmitClickListener(RegisterActivity activity) {
	    this.activity = activity;
	  }

	  final RegisterActivity activity;

	  public void onClick(View paramView) {
	    // The dialog is shown before validation, so the failure branch below must dismiss it
	    // again.
	    activity.progressDialog = ProgressDialog.show(activity, "", "正在注册，请稍后...");
	    activity.progressDialog.setCancelable(true);
	    activity.progressDialog.show();
	    // The flags come from the field watchers; for example, a nickname ending in "_" leaves
	    // nicknameValid false and blocks the request.
	    if ((activity.emailValid) && (activity.passwordValid) && (activity.passwordAgainValid) && (activity.nicknameValid)) {
	      AbRequestParams localAbRequestParams = new AbRequestParams();
	      localAbRequestParams.put("email", activity.emailField.getText().toString());
	      localAbRequestParams.put("username", activity.nicknameField.getText().toString());
	      // The password is read from the repeat field; passwordAgainValid must already be true
	      // for the request to be sent.
	      localAbRequestParams.put("password", activity.passwordAgainField.getText().toString());
	      localAbRequestParams.put("source", "A");
	      String register_url = "http://service.example/site/aregister";
	      // RegisterResponseListener receives this listener as its owner so it can reach the
	      // activity's fields and dialog.
	      activity.httpUtil.post(register_url, localAbRequestParams, new RegisterResponseListener(this));
	    } else {
	    	activity.progressDialog.dismiss();
	      Toast.makeText(activity, "请按要求注册", Toast.LENGTH_LONG).show();
	    }
	  }
}
