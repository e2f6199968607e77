/*
 * Handles the submit click on the bind form. When both the email and password fields hold text, it
 * builds request parameters from the activity's userId and the two fields and posts them, with a
 * BindResultListener taking the reply. If either field is empty, it only shows a short toast.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.Toast;

import com.cc.http.AbRequestParams;

class BindSubmitListener implements View.OnClickListener {

	final BindActivity	activity;

	BindSubmitListener(BindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{

		if (!activity.emailInput.getText().toString().equals("")
				&& !activity.passwordInput.getText().toString().equals(""))
		{
			// A fresh params object is made on every click, so values from an earlier attempt
			// never carry over into this request.
			activity.requestParams = new AbRequestParams();
			activity.requestParams.put("social_id", activity.userId);
			activity.requestParams.put("email", activity.emailInput.getText().toString());
			activity.requestParams.put("password", activity.passwordInput.getText().toString());
			activity.httpUtil.post("https://service.example/site/asocial_bind",
					activity.requestParams, new BindResultListener(BindSubmitListener.this));
		} else
		{
			Toast.makeText(activity, "用户名或密码为空", Toast.LENGTH_SHORT).show();
		}
	}
}
