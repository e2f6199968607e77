/*
 * Shows a study-abroad application form and posts it to the server. A click on the commit view
 * checks each rule in order and stops at the first failure with a toast. The rules are: a user id
 * must be stored in spf, name, phone and description must be non-empty, and the email must be
 * blank or well formed. Only when all pass does SubmitApply post the fields saved by the click
 * handler, closing the screen when the reply contains "100".
 */
package org.eldelio;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.http.AbHttpUtil;
import com.cc.http.AbRequestParams;
import com.cc.http.AbStringHttpResponseListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class ApplyActivity extends RedBaseActivity {

	private EditText et_name;
	private EditText et_phone;
	private EditText et_address;
	private EditText et_qq;
	private EditText et_weixin;
	private EditText et_city;
	private EditText et_content;

	private TextView tv_commit;

	private AbHttpUtil utils;

	private String user_id;
	private String username;
	private String telephone;
	private String content;
	private String qq;
	private String wechat;
	private String email;
	private String city;

	private ProgressDialog dialog;// 提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_apply);

		getTv_tile().setText("留学申请");
		utils = AbHttpUtil.getInstance(this);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_weixin = (EditText) findViewById(R.id.et_weixin);
		et_city = (EditText) findViewById(R.id.et_city);
		et_content = (EditText) findViewById(R.id.et_content);

		tv_commit = (TextView) findViewById(R.id.tv_commit);

		tv_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The id is reread on every click, so a login made after the screen opened counts;
				// the empty default means nobody is logged in.
				user_id = spf.getString("id", "");// 获取用户id

				if (TextUtils.isEmpty(user_id)) {
					Toast.makeText(getApplicationContext(), "请先登录吧!",
							Toast.LENGTH_SHORT).show();
				} else {

					username = et_name.getText().toString();

					if (TextUtils.isEmpty(username)) {
						Toast.makeText(getApplicationContext(), "姓名不能为空哎！",
								Toast.LENGTH_SHORT).show();
					} else {

						telephone = et_phone.getText().toString();

						if (TextUtils.isEmpty(telephone)) {
							Toast.makeText(getApplicationContext(),
									"电话不能为空哎！", Toast.LENGTH_SHORT).show();
						} else {

							content = et_content.getText().toString();

							if (TextUtils.isEmpty(content)) {
								Toast.makeText(getApplicationContext(),
										"需求描述不能为空哎！", Toast.LENGTH_SHORT)
										.show();
							} else {

								qq = et_qq.getText().toString();
								wechat = et_weixin.getText().toString();
								// The email value is read from et_address. qq, wechat and city may
								// be empty and are sent exactly as typed.
								email = et_address.getText().toString();

								city = et_city.getText().toString();

								// 邮箱可不填，填了则需格式正确
								if (email == null || "".equals(email)
										|| isEmail(email)) {

									// SubmitApply takes no arguments and reads the fields assigned
									// above, so every one of them must be set before this call.
									SubmitApply();
								} else {
									Toast.makeText(getApplicationContext(),
											"邮箱地址不对！", Toast.LENGTH_SHORT)
											.show();
								}
							}
						}
					}
				}
			}
		});

	}

	@SuppressWarnings("deprecation")
	private void SubmitApply() {

		// A new dialog is built for each submission; onStart shows it and onFailure or onSuccess
		// cancels it.
		dialog = new ProgressDialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setMessage("正在提交...");
		
		AbRequestParams params = new AbRequestParams();
		params.put("user_id", user_id);
		params.put("username", username);
		params.put("telephone", telephone);
		params.put("content", content);
		params.put("qq", qq);
		params.put("wechat", wechat);
		params.put("email", email);
		params.put("city", city);

		utils.post("http://app-host.example/abroad/apply", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						dialog.cancel();
						Toast.makeText(getApplicationContext(), "提交失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						dialog.cancel();

						// The reply counts as success when its text contains "100" anywhere. Any
						// other reply only dismisses the dialog and leaves the form open for
						// another try.
						if (content.contains("100")) {
							Toast.makeText(getApplicationContext(), "提交成功",
									Toast.LENGTH_SHORT).show();
							ApplyActivity.this.finish();
						}

					}
				});
	}

	public static boolean isEmail(String strEmail) {

		// Null and empty give false here, but the click handler lets an empty email through before
		// it ever calls this.
		if (strEmail == null || "".equals(strEmail)) {
			return false;
		}
		String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();

	}
}
